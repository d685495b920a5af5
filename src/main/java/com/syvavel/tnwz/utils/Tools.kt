/*
 * Maps a user's tier to its icon drawable, and reports the server-driven product switch from
 * Config.
 */
package com.syvavel.tnwz.utils

import android.content.Context
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.model.User

object Tools {
    /**
     * The tier icon for bigLevel 0 to 5, or 0 for no icon.
     */
    fun getDwResByLevel(u: User): Int {
        // Uses the same 0 to 5 order as User's tier names. Any other value returns 0, which is not
        // a drawable id.
        return when (u.bigLevel) {
            0 -> R.drawable.qingtong_icon
            1 -> R.drawable.baiyin_icon
            2 -> R.drawable.huangjin_icon
            3 -> R.drawable.bojin_icon
            4 -> R.drawable.zuanshi_icon
            5 -> R.drawable.wangzhe_icon
            else -> 0
        }
    }

    /**
     * Whether the earning features (battles, stamina, gold) show: the server's product switch.
     */
    fun isCanShowWz(c: Context): Boolean {
        return Config.showProduct
    }
}
