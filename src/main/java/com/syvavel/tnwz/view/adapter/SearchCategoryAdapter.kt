/*
 * Binds a list of Category entries to search_category_item rows through data binding, creating a
 * SearchCategoryViewHolder for each inflated row.
 */
package com.syvavel.tnwz.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.SearchCategoryItemBinding
import com.syvavel.tnwz.model.Category

class SearchCategoryAdapter(var data:List<Category>):RecyclerView.Adapter<SearchCategoryViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryViewHolder {
        LogUtils.d("searchUsers => onCreateViewHolder ")
        val binding = DataBindingUtil.inflate<SearchCategoryItemBinding>(LayoutInflater.from(parent.context), R.layout.search_category_item, parent, false)
        return SearchCategoryViewHolder(binding)
    }


    override fun getItemCount(): Int {
        LogUtils.d("searchUsers => getItemCount ${data.size}")
        return data.size
    }



    override fun onBindViewHolder(holder: SearchCategoryViewHolder, position: Int) {
        // The binding's data variable is set before bindData and then flushed with
        // executePendingBindings. Layout expressions and the holder's own code therefore both see
        // the same Category within this bind call.
        holder.binding.data = data[position]
        holder.bindData(data[position])
        holder.binding.executePendingBindings()
    }
}
