package com.syvavel.tnwz.event

/** result 1 is right; reward is the gold won. */
class SjdtAnswerEvent(val status: Int, val result: Int, val reward: Int)
