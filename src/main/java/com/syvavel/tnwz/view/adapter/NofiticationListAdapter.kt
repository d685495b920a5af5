/*
 * Binds a list of Notification entries to nofiticaiton_list_item rows. Each bind sets the
 * binding's data variable, runs NofificationListViewHolder.bindData for the time, content color
 * and unread marker, then flushes the binding. getItemCount reads the current data list, so a
 * reassigned list changes the row count the next time it is asked.
 */
package com.syvavel.tnwz.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.NofiticaitonListItemBinding
import com.syvavel.tnwz.model.Notification

class NofiticationListAdapter(var data:List<Notification>):RecyclerView.Adapter<NofificationListViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NofificationListViewHolder {
        LogUtils.d("searchUsers => onCreateViewHolder ")
        val binding = DataBindingUtil.inflate<NofiticaitonListItemBinding>(LayoutInflater.from(parent.context), R.layout.nofiticaiton_list_item, parent, false)
        return NofificationListViewHolder(binding)
    }


    override fun getItemCount(): Int {
        LogUtils.d("searchUsers => getItemCount ${data.size}")
        return data.size
    }



    override fun onBindViewHolder(holder: NofificationListViewHolder, position: Int) {
        holder.binding.data = data[position]
        holder.bindData(data[position])
        holder.binding.executePendingBindings()
    }
}
