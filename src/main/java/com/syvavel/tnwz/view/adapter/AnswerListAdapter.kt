/*
 * Shows a list of Analyse answer records. Each row inflates answer_list_item through data binding
 * and is filled by AnswerListViewHolder. The data list is read on every call, so assigning a new
 * list only shows once a notify call is made.
 */
package com.syvavel.tnwz.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.AnswerListItemBinding
import com.syvavel.tnwz.model.Analyse

open class AnswerListAdapter(var data: List<Analyse>): RecyclerView.Adapter<AnswerListViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerListViewHolder {
        LogUtils.d("searchUsers => onCreateViewHolder ")
        var binding = DataBindingUtil.inflate<AnswerListItemBinding>(LayoutInflater.from(parent.context), R.layout.answer_list_item,parent,false)
        return AnswerListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Logs on every call, and the RecyclerView calls this often.
        LogUtils.d("searchUsers => getItemCount " + data.size)
        return data.size
    }

    override fun onBindViewHolder(holder: AnswerListViewHolder, position: Int) {
        // The binding variable feeds the layout expressions and bindData sets the other views in
        // code; executePendingBindings applies both before the row is drawn instead of on the next
        // frame.
        holder.binding.data = data[position]
        holder.bindData(data[position])
        holder.binding.executePendingBindings()
    }
}
