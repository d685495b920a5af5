/*
 * Builds Glide RequestOptions for circle crops and for center-cropped images with rounded corners.
 */
package com.privetra.microtalk.glide

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options for round and rounded-corner images.
 */
object RoundConerFactory {
    fun getRoundOptions(c: Context): RequestOptions {
        return RequestOptions.circleCropTransform()
    }

    /**
     * radius is in dp.
     */
    fun getRoundConnerOptions(c: Context, radius: Float): RequestOptions {
        // Rounds dp to px. For example, radius 8 at density 2.75 gives 22.5, which truncates to
        // 22.
        val px = (radius * c.resources.displayMetrics.density + 0.5f).toInt()
        // CenterCrop runs first, so the corners are cut on the cropped image. The minimum of 1 px
        // keeps RoundedCorners from rejecting a radius of 0.
        return RequestOptions().transform(CenterCrop(), RoundedCorners(Math.max(1, px)))
    }
}
