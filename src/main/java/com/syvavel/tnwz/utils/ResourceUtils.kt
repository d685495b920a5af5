/*
 * Finds an id resource by name in the app's own package at runtime.
 */
package com.syvavel.tnwz.utils

import android.content.Context

object ResourceUtils {
    /** The view id named name, or 0. */
    fun getId(c: Context, name: String): Int {
        return c.resources.getIdentifier(name, "id", c.packageName)
    }
}
