/*
 * Lists the user's cash records page by page. Pulling down fetches page 1 again and pulling up
 * fetches the next page; each response is added to records, which the adapter shows. page, the
 * next page to ask for, is the only state kept between requests.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.GetcashRecordListBinding
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.CashRecordsResp
import com.syvavel.tnwz.http.service.CashService
import com.syvavel.tnwz.model.GetCashRecord
import com.syvavel.tnwz.view.adapter.GetCashRecordAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 提现记录，分页加载
 */
class CashRecordActivity : AppCompatActivity() {

    lateinit var binding: GetcashRecordListBinding
    val records = ArrayList<GetCashRecord>()
    lateinit var adapter: GetCashRecordAdapter
    /**
     * Next page to request. It starts at 1 and grows only when a page returns rows.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.getcash_record_list)
        binding.titleview.setCLickListener({ finish() }, null)
        adapter = GetCashRecordAdapter(records)
        binding.searchList.layoutManager = LinearLayoutManager(this)
        binding.searchList.adapter = adapter
        binding.refresh.setOnPullRefreshListener(ListRefreshListener({
            page = 1
            fetchRecords()
        }, { fetchRecords() }))
        binding.loadingView.showLoading()
        fetchRecords()
    }

    fun fetchRecords() {
        // Read before the request so the response knows whether it answers a reload.
        val first = page == 1
        // Needs a logged-in user: a null DbManager instance or userId throws here.
        RetrofitManager.instance.create(CashService::class.java)
                .cashRecords(DbManager.INSTANCE!!.userId!!, page, Config.PAGE.PAGESIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, CashRecordsResp::class.java)
                    // Clearing waits for the response, so the old rows stay on screen during a
                    // reload.
                    if (first) records.clear()
                    if (resp.data != null && resp.data.isNotEmpty()) {
                        records.addAll(resp.data)
                        // An empty page leaves page unchanged, so the next pull up asks for the
                        // same page again.
                        page++
                    }
                    adapter.notifyDataSetChanged()
                    binding.refresh.finishPull()
                    if (records.isEmpty()) binding.loadingView.showEmpty(true) else binding.loadingView.showContent(true)
                }, {
                    LogUtils.d("cashRecords === " + it.stackTrace)
                    binding.refresh.finishPull()
                    // A failed request shows the error state only when the list is empty;
                    // otherwise the old rows stay.
                    if (records.isEmpty()) binding.loadingView.showError(true)
                })
    }
}
