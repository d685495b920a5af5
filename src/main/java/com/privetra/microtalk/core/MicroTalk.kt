/*
 * Holds process-wide state: a weak application context set by init, and at most one progress
 * dialog at a time.
 */
package com.privetra.microtalk.core

import android.app.Activity
import android.app.Application
import android.content.Context
import com.privetra.microtalk.view.dialog.ProgressDialog
import java.lang.ref.WeakReference

/**
 * Library entry: keeps the application context and the shared progress dialog.
 */
object MicroTalk {
    /**
     * A WeakReference, so readers must check both it and get() for null.
     */
    var contextWrapper: WeakReference<Context>? = null

    private var progressDialog: ProgressDialog? = null
    private var dialogShowing = false

    /**
     * Must run before ShareData is used.
     */
    fun init(app: Application, flag: Int) {
        contextWrapper = WeakReference(app)
    }

    fun showProgress(a: Activity) {
        // Dismisses any earlier dialog first, so two never stack and none is lost while it is
        // still showing.
        closeProgress()
        progressDialog = ProgressDialog.createDialog(a)
        progressDialog!!.show()
    }

    fun closeProgress() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        progressDialog = null
    }

    fun setDialogShowing(b: Boolean) {
        // Only a flag that callers set. It does not follow progressDialog.
        dialogShowing = b
    }

    fun isDialogShowing(): Boolean {
        return dialogShowing
    }
}
