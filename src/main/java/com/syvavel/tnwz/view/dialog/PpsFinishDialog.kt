package com.syvavel.tnwz.view.dialog

import android.content.Context

/**
 * 对战结束弹窗。结束画面由 showFinish() 直接画在答题页上，这里不显示任何东西
 */
class PpsFinishDialog(var context: Context)
