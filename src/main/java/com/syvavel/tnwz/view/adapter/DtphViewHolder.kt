/*
 * Fills one ranking row for a user. Glide loads the avatar with rounded options, falling back to a
 * default drawable chosen by sex when head_img is empty. The rank badge comes from pos, which
 * DtphAdapter sets before each bind: positions 0 to 2 get a medal background and all later
 * positions get their one-based number as text. The row also shows the user name and answer_total
 * with a fixed suffix.
 */
package com.syvavel.tnwz.view.adapter

import android.text.TextUtils
import com.privetra.microtalk.glide.RoundConerFactory
import com.privetra.microtalk.utils.LogUtils
import com.bumptech.glide.Glide
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.DtphItemBinding
import com.syvavel.tnwz.model.User

class DtphViewHolder(binding: DtphItemBinding): BaseRecycleViewHolder<User,DtphItemBinding>(binding){
    /**
     * Zero-based row position. It is 0 by default, so a holder bound without setting it would show
     * the first medal.
     */
    var pos = 0
    override fun bindData(data: User) {
        val context = binding.root.context
        LogUtils.d("DtphAdatper => bindData " + data)
        // isEmpty is true for null or "", and then sex 0 gets default_man while any other value
        // gets default_woman.
        if(TextUtils.isEmpty(data.head_img)){
            if(data.sex==0){
                Glide.with(context).load(R.drawable.default_man).apply(RoundConerFactory.getRoundOptions(binding.root.context)).into(binding.headImg)
            }else{
                Glide.with(context).load(R.drawable.default_woman).apply(RoundConerFactory.getRoundOptions(binding.root.context)).into(binding.headImg)
            }
        }else{
            Glide.with(context).load(data.head_img).apply(RoundConerFactory.getRoundOptions(binding.root.context)).into(binding.headImg)
        }
        // Both text and background are reset because holders are recycled. For example, a holder
        // reused from pos 0 to pos 5 drops the medal and shows "6".
        binding.num.text = ""
        binding.num.setBackgroundResource(0)
        // the top three ranks show a medal instead of a number
        if(pos==0){
            binding.num.setBackgroundResource(R.drawable.jinpai)
        }else if(pos==1){
            binding.num.setBackgroundResource(R.drawable.yinpai)
        }else if(pos==2){
            binding.num.setBackgroundResource(R.drawable.tongpai)
        }else{
            // Converts to one-based numbering, so pos 3 shows "4".
            binding.num.text = (pos+1).toString()
        }
        binding.nickName.text = data.user_name
        // The count is followed by a fixed suffix character, so 12 shows as "12" plus that
        // character.
        binding.dtText.text = data.answer_total.toString() + "题"
        binding.headImg.setOnClickListener {
        }
    }

}
