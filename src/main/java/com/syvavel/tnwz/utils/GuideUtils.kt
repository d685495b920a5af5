/*
 * Tells whether the new-user guide is done, from a stored flag and the product switch.
 */
package com.syvavel.tnwz.utils

import com.privetra.microtalk.database.ShareData
import com.syvavel.tnwz.config.Config

object GuideUtils {
    /**
     * A new user has the practice guide pending until its click stores IS_GUIDE_DATI as 1. The
     * guide points at the practice entry, which only shows with the product switch on.
     */
    fun isAllGuideFinish(): Boolean {
        // The flag defaults to 0, so a flag that was never stored means unfinished.
        return ShareData.getInt(Config.SHAREDATA.IS_GUIDE_DATI, 0) == 1 || !Config.showProduct
    }
}
