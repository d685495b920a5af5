/*
 * Fills a notification row with its time as month-day hour:minute, its content text, a text color
 * chosen by notification_type and an unread marker.
 */
package com.syvavel.tnwz.view.adapter

import android.view.View
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.NofiticaitonListItemBinding
import com.syvavel.tnwz.model.Notification
import com.syvavel.tnwz.utils.DateUtil

class NofificationListViewHolder(binding: NofiticaitonListItemBinding): BaseRecycleViewHolder<Notification, NofiticaitonListItemBinding>(binding) {

    override fun bindData(data: Notification) {
        val context = binding.root.context
        LogUtils.d("searchUsers => bindData ${data}")
        binding.createTime.text = DateUtil.date2Str(data.create_time, "MM-dd HH:mm")
        binding.content.text = data.content
        // Only types "0" and "1" set a color. Any other type leaves the text in whatever color the
        // recycled view last had.
        if(data.notification_type == "0"){
            binding.content.setTextColor(context.resources.getColor(R.color.money_color))
        }else if(data.notification_type == "1"){
            binding.content.setTextColor(context.resources.getColor(R.color.red))
        }

        // An is_read value of 1 hides the unread marker; every other value shows it.
        if(data.is_read == 1){
            binding.isUnRead.visibility = View.GONE
        }else{
            binding.isUnRead.visibility = View.VISIBLE
        }
    }
}
