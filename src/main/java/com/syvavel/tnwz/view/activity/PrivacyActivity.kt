package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.R

/** 隐私政策 */
class PrivacyActivity : TextPageActivity(R.string.privacy_title, R.string.privacy_text)
