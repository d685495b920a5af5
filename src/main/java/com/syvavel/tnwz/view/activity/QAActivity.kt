package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.R

/** 常见问题 */
class QAActivity : TextPageActivity(R.string.qa_title, R.string.qa_text)
