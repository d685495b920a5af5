package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.R

/** 用户协议 */
class UserProtocolActivity : TextPageActivity(R.string.protocol_title, R.string.protocol_text)
