/*
 * Checks whether the package com.tencent.mm is installed. getPackageInfo throws
 * NameNotFoundException when it is not, and that maps to false.
 */
package com.syvavel.tnwz.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {
    @JvmStatic
    fun isWeixinAvilible(c: Context): Boolean {
        return try {
            c.packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
