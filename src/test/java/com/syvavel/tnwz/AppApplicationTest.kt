/*
 * Robolectric builds the Application named in the manifest and runs its onCreate before the test.
 * The test checks what that onCreate left behind: a DbManager instance, MicroTalk holding the app
 * as its context, and ShareData able to store and read back values.
 */
package com.syvavel.tnwz

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.database.ShareData
import com.syvavel.tnwz.database.DbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppApplicationTest {
    @Test
    fun onCreateSetsUpTheStoreAndTheLibrary() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(AppApplication::class.java, app.javaClass)
        assertNotNull(DbManager.INSTANCE)
        assertSame(app, MicroTalk.contextWrapper!!.get())
        // ShareData works once MicroTalk.init has run.
        ShareData.putInt("k", 7)
        assertEquals(7, ShareData.getInt("k", 0))
        assertEquals("", ShareData.get("missing"))
    }
}
