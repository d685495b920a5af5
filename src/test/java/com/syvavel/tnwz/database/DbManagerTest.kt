/*
 * Exercises the DbManager singleton against Robolectric's application context in three cases: an
 * empty store, a stored user read back through queries and through the in-memory cache, and a
 * second insert replacing the first. Each test starts with INSTANCE cleared, so getInstance builds
 * a new manager that loads whatever the database already holds.
 */
package com.syvavel.tnwz.database

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.syvavel.tnwz.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DbManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Without this reset, a manager and its cached user from an earlier test would be reused.
        DbManager.INSTANCE = null
    }

    @Test
    fun noUserBeforeRegistration() {
        val db = DbManager.getInstance(context)
        assertSame(db, DbManager.INSTANCE)
        assertFalse(db.hasRegister())
        assertNull(db.dbUserId())
        assertNull(db.cacheUser)
        assertNull(db.userInfo())
    }

    @Test
    fun storedUserIsReadBackAndCached() {
        val db = DbManager.getInstance(context)
        // A fixed millisecond value lets the Date be compared exactly after it goes through the
        // database.
        val gold = Date(1_700_000_000_000L)
        db.insertUser(User().apply {
            user_id = "u1"; user_name = "张三"; balance = 120; last_reward = "30"; next_gold_time = gold
        })
        assertTrue(db.hasRegister())
        assertEquals("u1", db.dbUserId())
        assertEquals("u1", db.userId)
        assertEquals("u1", db.getUserId())
        assertEquals("张三", db.getCacheUser()!!.user_name)
        val read = db.userInfo()!!
        assertEquals("张三", read.user_name)
        assertEquals(120, read.balance)
        assertEquals("30", read.last_reward)
        assertEquals(gold, read.next_gold_time)

        // A new manager (the next start) reads the stored user into its cache.
        DbManager.INSTANCE = null
        assertEquals("u1", DbManager.getInstance(context).cacheUser!!.user_id)
    }

    @Test
    fun insertReplacesTheOneLocalUser() {
        val db = DbManager.getInstance(context)
        db.insertUser(User().apply { user_id = "guest" })
        // A different user_id is inserted here, yet dbUserId returns it and userInfo reflects its
        // isSignIn. The store therefore keeps one local user, not a row per insert.
        db.insertUser(User().apply { user_id = "wx"; isSignIn = 1 })
        assertEquals("wx", db.dbUserId())
        assertEquals(1, db.userInfo()!!.isSignIn)
        // A null user is rejected with -1 and leaves the stored user and the cached id unchanged.
        assertEquals(-1L, db.insertUser(null))
        assertEquals("wx", db.userId)
    }
}
