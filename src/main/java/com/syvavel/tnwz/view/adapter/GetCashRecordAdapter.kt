/*
 * Shows a list of GetCashRecord entries, one get_cash_record_item row each. Every bind sets the
 * binding's data variable, lets GetCashRecordViewHolder fill the date and amount text, then
 * flushes the binding.
 */
package com.syvavel.tnwz.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.GetCashRecordItemBinding
import com.syvavel.tnwz.model.GetCashRecord

class GetCashRecordAdapter(var data:List<GetCashRecord>):RecyclerView.Adapter<GetCashRecordViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GetCashRecordViewHolder {
        LogUtils.d("searchUsers => onCreateViewHolder ")
        val binding = DataBindingUtil.inflate<GetCashRecordItemBinding>(LayoutInflater.from(parent.context), R.layout.get_cash_record_item, parent, false)
        return GetCashRecordViewHolder(binding)
    }


    override fun getItemCount(): Int {
        LogUtils.d("searchUsers => getItemCount ${data.size}")
        return data.size
    }



    override fun onBindViewHolder(holder: GetCashRecordViewHolder, position: Int) {
        holder.binding.data = data[position]
        holder.bindData(data[position])
        // executePendingBindings applies the data binding at once instead of on the next frame. A
        // recycled row therefore never shows its previous record or gets measured with stale
        // values.
        holder.binding.executePendingBindings()
    }
}
