/*
 * Stateless helpers over a Context: display metrics for sizes, ConnectivityManager for network
 * state, PackageManager for manifest meta-data and versions, and intents for the market and the
 * share sheet. Each call reads fresh from the system, and failed package lookups become empty or
 * zero values.
 */
package com.privetra.microtalk.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import java.io.ByteArrayOutputStream

/**
 * Screen, package and device helpers.
 */
object SystemUtils {
    fun getScreenWidth(c: Context): Int {
        return c.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(c: Context): Int {
        return c.resources.displayMetrics.heightPixels
    }

    /**
     * A size in dp, scaled to this screen's pixels.
     */
    fun getScaleSize(c: Context, dp: Int): Int {
        // Adds 0.5 before truncating so the result rounds. For example, 3 dp at density 1.5 gives
        // 4.5, plus 0.5 is 5.0, so the result is 5.
        return (dp * c.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun px2dip(c: Context, px: Int): Float {
        // No rounding here: 45 px at density 2 gives 22.5.
        return px / c.resources.displayMetrics.density
    }

    fun isNetworkConnected(c: Context): Boolean {
        // A null service or no active network both count as not connected.
        val cm = c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The manifest's <meta-data> value for key, or "" when absent.
     */
    fun getMetaData(c: Context, key: String): String {
        return try {
            val info = c.packageManager.getApplicationInfo(c.packageName, PackageManager.GET_META_DATA)
            // Any meta-data type is returned through toString, so an integer value comes back as
            // its digits.
            info.metaData?.get(key)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getMarket(c: Context): String {
        // Returns an empty string when the manifest has no market entry.
        return getMetaData(c, "market")
    }

    fun getVersionCode(c: Context): Int {
        return try {
            c.packageManager.getPackageInfo(c.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    fun getVersionName(c: Context): String {
        return try {
            c.packageManager.getPackageInfo(c.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getPackageName(c: Context): String? {
        return c.packageName
    }

    /**
     * Opens the app's page in a market app, if one is installed.
     */
    fun goToMarket(c: Context, pkg: String) {
        // The market scheme opens whichever store app handles it. When none is installed the start
        // throws, and that is caught below.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        // Needed because c may be a non-Activity context, which cannot start an activity outside a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            c.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.d("goToMarket => no market app")
        }
    }

    /**
     * The system share sheet with a text.
     */
    fun share(c: Context, title: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // The chooser always asks the user, even when one app is set as the default.
        val chooser = Intent.createChooser(intent, title)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        c.startActivity(chooser)
    }

    /**
     * JPEG bytes at the given quality (0-100).
     */
    fun bitmap2Bytes(b: Bitmap, q: Int): ByteArray {
        val out = ByteArrayOutputStream()
        // q must be within 0 to 100. The stream is in memory, so it needs no close.
        b.compress(Bitmap.CompressFormat.JPEG, q, out)
        return out.toByteArray()
    }

    fun getBitmapFromAssets(c: Context, name: String): Bitmap {
        // use closes the asset stream even if decoding throws. A missing name throws IOException
        // from open.
        c.assets.open(name).use {
            return BitmapFactory.decodeStream(it)
        }
    }
}
