/*
 * Reuses PpsViewModel unchanged except for battleType 1, which the matching and result requests
 * send. It also supplies a factory that builds this subclass.
 */
package com.syvavel.tnwz.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 排位赛：与匹配对战相同，对战结果会升降段位
 */
class PwsViewModel(context: Application) : PpsViewModel(context) {

    override val battleType = 1

    /**
     * The base factory would build a PpsViewModel with type 0.
     */
    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PwsViewModel(context) as T
        }

    }
}
