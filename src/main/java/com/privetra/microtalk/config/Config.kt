/*
 * Constants for the library: response codes 0 to 2, a page size of 20 and the stored-data name.
 */
package com.privetra.microtalk.config

/** 库配置 */
object Config {
    /** The same values as the app's Config.RESP: callers compare one status with both. */
    object RESP {
        val OK = 0
        val ERROR = 1
        val NO_MORE = 2
    }

    object PAGE {
        val PAGESIZE = 20
    }

    object SHAREDATA {
        val NAME = "microtalk"
    }
}
