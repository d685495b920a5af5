/*
 * Sizes the list by its Category entries and inflates a microtalk_main_topic_item row for each
 * through data binding. The holder is an inner class built on the BaseRecycleViewHolder from the
 * com.privetra.microtalk package, not the same-package one that the other adapters here extend.
 */
package com.syvavel.tnwz.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.privetra.microtalk.databinding.MicrotalkMainTopicItemBinding
import com.syvavel.tnwz.R
import com.syvavel.tnwz.model.Category

class MainCategoryAdapter(var data:List<Category>) : RecyclerView.Adapter<MainCategoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<MicrotalkMainTopicItemBinding>(LayoutInflater.from(parent.context), R.layout.microtalk_main_topic_item, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    inner class ViewHolder (binding: MicrotalkMainTopicItemBinding) : com.privetra.microtalk.view.adapter.BaseRecycleViewHolder<Category,MicrotalkMainTopicItemBinding>(binding){

        override fun bindData(data: Category) {
        }
    }
}
