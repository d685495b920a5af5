/*
 * Reads and writes string and int values in one private preferences file named by
 * Config.SHAREDATA.NAME, reached through MicroTalk.contextWrapper; every call opens the file again
 * and commits each write at once.
 */
package com.privetra.microtalk.database

import android.content.Context
import com.privetra.microtalk.config.Config
import com.privetra.microtalk.core.MicroTalk

/**
 * The library's preferences file. MicroTalk.init must run first.
 */
object ShareData {
    fun put(key : String, value : String){

        // contextWrapper!! throws before init; if the referenced context is gone, sh is null and
        // the write silently does nothing.
        val sh = MicroTalk.contextWrapper!!.get()?.getSharedPreferences(Config.SHAREDATA.NAME, Context.MODE_PRIVATE)
        val sharedata = sh?.edit()
        sharedata?.putString(key, value)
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
        // A missing key returns the empty default, but a gone context makes this !! throw.
        return sh?.getString(key, "")!!;

    }

    fun getInt(key : String, def : Int) : Int{
        val sh = MicroTalk.contextWrapper!!.get()?.getSharedPreferences(Config.SHAREDATA.NAME, Context.MODE_PRIVATE)
        return sh!!.getInt(key, def)
    }
}
