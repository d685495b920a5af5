/*
 * Fills one answer-record row with the title, a right or wrong label whose text and colour come
 * from is_right, and the creation time. Tapping the row opens AnswerDetailDialog for that
 * question.
 */
package com.syvavel.tnwz.view.adapter

import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.AnswerListItemBinding
import com.syvavel.tnwz.model.Analyse
import com.syvavel.tnwz.view.dialog.AnswerDetailDialog

class AnswerListViewHolder(binding:AnswerListItemBinding): BaseRecycleViewHolder<Analyse,AnswerListItemBinding>(binding){
    override fun bindData(data: Analyse) {
        val context = binding.root.context
        LogUtils.d("searchUsers => bindData " + data)

        binding.title.text = data.title

        // Only the value 1 counts as right; 0 or any other value shows the wrong label.
        if(data.is_right==1){
            binding.isRight.text = "您答对了"
            binding.isRight.setTextColor(context.resources.getColor(R.color.answer_right_color))
        }else{
            binding.isRight.text = "您答错了"
            binding.isRight.setTextColor(context.resources.getColor(R.color.answer_wrong_color))
        }
        binding.createTime.text = data.create_time
        // The listener is set again on every bind, so a recycled row opens the dialog for its
        // current item, passing question_id and is_right.
        binding.root.setOnClickListener {
            LogUtils.d("answer list")
            AnswerDetailDialog(context).show(data.question_id,data.is_right)
        }
    }
}
