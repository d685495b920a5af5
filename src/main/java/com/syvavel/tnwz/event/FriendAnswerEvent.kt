package com.syvavel.tnwz.event

import com.syvavel.tnwz.http.resp.FriendAnswerResp

class FriendAnswerEvent(val resp: FriendAnswerResp)
