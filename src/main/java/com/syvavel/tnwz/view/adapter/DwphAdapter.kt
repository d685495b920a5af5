/*
 * Binds a list of User entries to dwph_item rows through data binding. Each row's User and its
 * list position go to DwphViewHolder, which draws the rank marker and the level icon.
 */
package com.syvavel.tnwz.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.DwphItemBinding
import com.syvavel.tnwz.model.User

class DwphAdapter(var data:List<User>):RecyclerView.Adapter<DwphViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DwphViewHolder {
        val binding = DataBindingUtil.inflate<DwphItemBinding>(LayoutInflater.from(parent.context), R.layout.dwph_item, parent, false)
        return DwphViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: DwphViewHolder, position: Int) {
        holder.binding.data = data!![position]
        // The position must be stored before bindData runs, because the holder picks its rank
        // marker from pos.
        holder.pos = position
        holder.bindData(data!![position])
        holder.binding.executePendingBindings()
    }
}
