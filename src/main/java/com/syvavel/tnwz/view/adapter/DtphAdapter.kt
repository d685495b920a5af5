/*
 * Shows a ranking list of users from the dtph_item layout. Before each bind it tells the holder
 * the row's position, because the holder uses that position to draw a medal or a rank number.
 */
package com.syvavel.tnwz.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.DtphItemBinding
import com.syvavel.tnwz.model.User

open class DtphAdapter(var data: List<User>): RecyclerView.Adapter<DtphViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DtphViewHolder {
        var binding = DataBindingUtil.inflate<DtphItemBinding>(LayoutInflater.from(parent.context), R.layout.dtph_item,parent,false)
        return DtphViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: DtphViewHolder, position: Int) {
        holder.binding.data = data[position]
        // pos must be set before bindData, because bindData reads it to pick the medal or the
        // number.
        holder.pos = position
        holder.bindData(data[position])
        holder.binding.executePendingBindings()
    }
}
