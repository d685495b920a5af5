package com.syvavel.tnwz.utils

import com.privetra.microtalk.database.ShareData
import com.syvavel.tnwz.config.Config

object GuideUtils {
    /**
     * No guide is pending unless IS_GUIDE_DATI is stored as 0.
     */
    fun isAllGuideFinish(): Boolean {
        return ShareData.getInt(Config.SHAREDATA.IS_GUIDE_DATI, 1) == 1
    }
}
