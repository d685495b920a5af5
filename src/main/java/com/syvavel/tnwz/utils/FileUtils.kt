/*
 * Copies a bundled asset out to a file path, overwriting any file already there.
 */
package com.syvavel.tnwz.utils

import android.content.Context
import java.io.File
import java.io.FileOutputStream

object FileUtils {
    /**
     * Copies an asset to the file dst, creating its folder.
     */
    fun copyAssetsToDst(c: Context, asset: String, dst: String) {
        val file = File(dst)
        file.parentFile?.mkdirs()
        // use closes both streams, even when the copy throws.
        c.assets.open(asset).use { input ->
            FileOutputStream(file).use { input.copyTo(it) }
        }
    }
}
