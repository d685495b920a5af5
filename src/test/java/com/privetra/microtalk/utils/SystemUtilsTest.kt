/*
 * Reads manifest meta-data through SystemUtils. getMarket gives the same value as the market key,
 * and an absent key comes back as an empty string, not null.
 */
package com.privetra.microtalk.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SystemUtilsTest {
    @Test
    fun metaDataComesFromTheManifest() {
        val c = RuntimeEnvironment.getApplication()
        assertEquals("official", SystemUtils.getMetaData(c, "market"))
        assertEquals("tnwz", SystemUtils.getMetaData(c, "app_name"))
        assertEquals("official", SystemUtils.getMarket(c))
        assertEquals("", SystemUtils.getMetaData(c, "missing"))
    }
}
