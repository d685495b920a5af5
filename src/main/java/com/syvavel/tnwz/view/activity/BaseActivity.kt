/*
 * Gives subclasses a data-binding layout and an EventBus registration tied to onCreate and
 * onDestroy, plus status bar helpers.
 */
package com.syvavel.tnwz.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.greenrobot.eventbus.EventBus

/**
 * Sets the binding up from getLayoutResId and registers the activity on EventBus.
 */
abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: T

    abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses must call super.onCreate before touching binding, because binding is set
        // here.
        binding = DataBindingUtil.setContentView(this, getLayoutResId())
        // EventBus throws on a second register, and also when the class has no @Subscribe method,
        // so every subclass needs at least one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /** A transparent status bar with dark icons. */
    fun setWindowBlackStatusBarColor() {
        setStatusBar(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /** A transparent status bar with light icons. */
    fun setWindowWhiteStatusBarColor() {
        setStatusBar(0)
    }

    /** color as "#rrggbb". */
    fun setStatusBarColor(color: String) {
        window.statusBarColor = Color.parseColor(color)
    }

    private fun setStatusBar(flags: Int) {
        window.statusBarColor = Color.TRANSPARENT
        // The LAYOUT flags draw the content under the transparent status bar, so layouts have to
        // leave room at the top themselves.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or flags
    }
}
