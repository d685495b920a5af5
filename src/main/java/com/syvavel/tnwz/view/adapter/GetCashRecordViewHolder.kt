/*
 * Fills one cash record row: the date is formatted with DateUtil's default pattern, and the amount
 * is wrapped in a fixed label with a leading plus sign.
 */
package com.syvavel.tnwz.view.adapter

import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.databinding.GetCashRecordItemBinding
import com.syvavel.tnwz.model.GetCashRecord
import com.syvavel.tnwz.utils.DateUtil

class GetCashRecordViewHolder(binding: GetCashRecordItemBinding): BaseRecycleViewHolder<GetCashRecord, GetCashRecordItemBinding>(binding) {

    override fun bindData(data: GetCashRecord) {
        val context = binding.root.context
        LogUtils.d("searchUsers => bindData ${data}")
        binding.createTime.text = DateUtil.date2Str(data.date)
        binding.amount.text = "提现: +${data.amount}元"

    }
}
