/*
 * Binds one Category into a search row: the banner loaded with RoundConerFactory's rounded
 * options, the name, the tips and both totals in units of ten thousand. A tap on the row opens
 * SjdtActivity with the category.
 */
package com.syvavel.tnwz.view.adapter

import android.content.Intent
import com.privetra.microtalk.glide.RoundConerFactory
import com.bumptech.glide.Glide
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.databinding.SearchCategoryItemBinding
import com.syvavel.tnwz.model.Category
import com.syvavel.tnwz.view.activity.SjdtActivity

/**
 * A search result row, shown like the home tab's category rows; a tap opens practice for it.
 */
class SearchCategoryViewHolder(binding: SearchCategoryItemBinding) : BaseRecycleViewHolder<Category, SearchCategoryItemBinding>(binding) {
    override fun bindData(data: Category) {
        val context = binding.root.context
        Glide.with(context)
                .load(data.category_banner)
                .apply(RoundConerFactory.getRoundConnerOptions(context, 20.0f))
                .into(binding.icon)
        binding.title.text = data.category_name
        binding.tips.text = data.tips
        // Counts are divided by 10000 and kept to two decimals, e.g. 123456 becomes "12.35w人回答过";
        // the default locale picks the decimal mark.
        binding.answerTotal.text = String.format("%.2f", (data.answer_total / 10000f)) + "w人回答过"
        binding.questionTotal.text = String.format("%.2f", (data.question_total / 10000f)) + "w道题目"
        binding.root.setOnClickListener {
            val intent = Intent(context, SjdtActivity::class.java)
            // The whole Category travels in the intent under Config.INTENT.CATEGORY_DATA.
            intent.putExtra(Config.INTENT.CATEGORY_DATA, data)
            context.startActivity(intent)
        }
    }
}
