/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.privetra.microtalk.utils

import android.util.Log

/**
 * Log
 */
object LogUtils {

    const val TAG = "MicroTalk";

    fun d(msg : String){
        Log.d(TAG, msg)
    }

    fun e(msg : String){
    }

    fun i(msg : String){
    }

}
