/*
 * Stores at most one user as a JSON row in a SQLite table and mirrors it in cacheUser and userId.
 * The single instance reads the stored user when it is created. insertUser replaces the row and
 * refreshes the mirror. userInfo, dbUserId and hasRegister query the table on every call instead
 * of reading the mirror.
 */
package com.syvavel.tnwz.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alibaba.fastjson.JSON
import com.syvavel.tnwz.model.User

/**
 * Keeps the single local user in SQLite, and a copy of it in memory.
 */
class DbManager private constructor(context: Context) {
    private val helper = DbHelper(context)

    /** The last stored user. */
    @JvmField
    var cacheUser: User? = null

    @JvmField
    var userId: String? = null

    init {
        // Reads the database in the constructor, so the first getInstance does disk I/O on the
        // calling thread.
        setCache(userInfo())
    }

    fun getCacheUser(): User? {
        return cacheUser
    }

    fun getUserId(): String? {
        return userId
    }

    /**
     * Replaces the stored user. Returns the row id, or -1 when nothing was stored.
     */
    fun insertUser(user: User?): Long {
        if (user == null) {
            return -1
        }
        val db = helper.writableDatabase
        val values = ContentValues()
        values.put(COLUMN_ID, user.user_id)
        values.put(COLUMN_DATA, JSON.toJSONString(user))
        // Delete and insert share one transaction, so an exception from either call rolls back
        // both and leaves the old row.
        db.beginTransaction()
        try {
            db.delete(TABLE_USER, null, null)
            val row = db.insert(TABLE_USER, null, values)
            db.setTransactionSuccessful()
            // Set inside the try, so the cache changes only when no exception was thrown.
            setCache(user)
            return row
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The stored user, or null before the first registration.
     */
    fun userInfo(): User? {
        // A limit of 1 with no ordering returns the one row that insertUser keeps.
        helper.readableDatabase.query(TABLE_USER, arrayOf(COLUMN_DATA), null, null, null, null, null, "1").use {
            if (it.moveToFirst()) {
                // fastjson rebuilds the User from the JSON that insertUser wrote.
                return JSON.parseObject(it.getString(0), User::class.java)
            }
        }
        return null
    }

    fun dbUserId(): String? {
        return userInfo()?.user_id
    }

    fun hasRegister(): Boolean {
        return userInfo() != null
    }

    private fun setCache(user: User?) {
        cacheUser = user
        userId = user?.user_id
    }

    private class DbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE_USER ($COLUMN_ID TEXT PRIMARY KEY, $COLUMN_DATA TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    companion object {
        private const val DB_NAME = "tnwz.db"
        private const val TABLE_USER = "user"
        private const val COLUMN_ID = "user_id"
        private const val COLUMN_DATA = "data"

        var INSTANCE: DbManager? = null

        fun getInstance(c: Context): DbManager {
            if (INSTANCE == null) {
                // Uses the application context, so the singleton never holds an Activity.
                INSTANCE = DbManager(c.applicationContext)
            }
            return INSTANCE!!
        }
    }
}
