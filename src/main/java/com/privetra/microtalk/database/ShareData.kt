package com.privetra.microtalk.database

import android.content.Context
import com.privetra.microtalk.config.Config
import com.privetra.microtalk.core.MicroTalk

/**
 * Every call opens the same preferences file in mode 0 (MODE_PRIVATE). Calling it before
 * MicroTalk.init throws, because contextWrapper is dereferenced with !!.
 */
object ShareData {
    fun put(key : String, value : String){

        val sh = MicroTalk.contextWrapper!!.get()?.getSharedPreferences(Config.SHAREDATA.NAME, Context.MODE_PRIVATE)
        val sharedata = sh?.edit()
        sharedata?.putString(key, value)
        // commit writes synchronously on the calling thread. Its success result is ignored, and if
        // get() yields null nothing is stored.
        sharedata?.commit()

    }

    fun putInt(key : String, value : Int){
        val sh = MicroTalk.contextWrapper!!.get()?.getSharedPreferences(Config.SHAREDATA.NAME, Context.MODE_PRIVATE)
        val sharedata = sh?.edit()
        sharedata?.putInt(key, value)
        sharedata?.commit()
    }

    fun get(key : String) : String{
        val sh = MicroTalk.contextWrapper!!.get()?.getSharedPreferences(Config.SHAREDATA.NAME, Context.MODE_PRIVATE)
        // Returns "" for a missing key, but throws if get() yields null.
        return sh?.getString(key, "")!!;

    }

    fun getInt(key : String, def : Int) : Int{
        val sh = MicroTalk.contextWrapper!!.get()?.getSharedPreferences(Config.SHAREDATA.NAME, Context.MODE_PRIVATE)
        // Unlike putInt, this throws rather than skipping when get() yields null.
        return sh!!.getInt(key, def)
    }
}
