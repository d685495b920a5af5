/*
 * Fills one ranking row with a User's avatar, rank marker, nickname, level text and level icon.
 * The adapter sets pos before it calls bindData, and the rank marker depends on that value.
 */
package com.syvavel.tnwz.view.adapter

import android.text.TextUtils
import com.privetra.microtalk.glide.RoundConerFactory
import com.privetra.microtalk.utils.LogUtils
import com.bumptech.glide.Glide
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.DwphItemBinding
import com.syvavel.tnwz.model.User

class DwphViewHolder(binding:DwphItemBinding): BaseRecycleViewHolder<User, DwphItemBinding>(binding) {

    var pos = 0

    override fun bindData(data: User) {
        val context = binding.root.context
        LogUtils.d("DwphAdatper => bindData ${data?.levelToStr()}")

        // TextUtils.isEmpty is true for a null or empty head_img, so those users get a bundled
        // default avatar: sex 0 picks default_man and any other value picks default_woman.
        if(TextUtils.isEmpty(data.head_img)){
            if(data.sex == 0){
                Glide.with(context).load(R.drawable.default_man).apply(RoundConerFactory.getRoundOptions(binding.root.context)).into(binding.headImg)
            }else{
                Glide.with(context).load(R.drawable.default_woman).apply(RoundConerFactory.getRoundOptions(binding.root.context)).into(binding.headImg)
            }

        }else{
            Glide.with(context)
                .load(data.head_img)
                .apply(RoundConerFactory.getRoundOptions(binding.root.context))
                .into(binding.headImg)
        }

        // Both the text and the background are cleared first because holders are recycled. A
        // holder that showed the first row and is rebound at position 5 would otherwise keep its
        // old badge.
        binding.num.text = ""
        binding.num.setBackgroundResource(0)
        when(pos){
            0 ->{
                binding.num.setBackgroundResource(R.drawable.jinpai)
            }

            1 ->{
                binding.num.setBackgroundResource(R.drawable.yinpai)
            }

            2 ->{
                binding.num.setBackgroundResource(R.drawable.tongpai)
            }

            else ->{
                // Positions 0 to 2 show only a badge background. From position 3 on, a one-based
                // number is shown, so pos 4 displays 5.
                binding.num.text = (pos + 1).toString()
            }
        }

        binding.nickName.text = data.user_name
        binding.dwText.text = data.levelToStr()
        binding.dwIcon.setImageResource(getDwResByLevel(data))

        binding.headImg.setOnClickListener {

        }
    }

    /**
     * Maps bigLevel 0 to 5 onto an icon drawable. Any other value yields 0, and
     * setImageResource(0) leaves the icon empty.
     */
    fun getDwResByLevel(user:User):Int{
        return when (user.bigLevel) {
            0 -> {
                R.drawable.qingtong_icon
            }
            1 -> {
                R.drawable.baiyin_icon
            }
            2 -> {
                R.drawable.huangjin_icon
            }
            3 -> {
                R.drawable.bojin_icon
            }
            4 -> {
                R.drawable.zuanshi_icon
            }
            5 -> {
                R.drawable.wangzhe_icon
            }
            else -> {
                0
            }
        }
    }
}
