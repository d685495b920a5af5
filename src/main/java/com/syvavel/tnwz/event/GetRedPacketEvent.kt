package com.syvavel.tnwz.event

import com.syvavel.tnwz.model.TaskModel

/** reward is the gold the red packet gave. */
class GetRedPacketEvent(val coin: TaskModel?, val reward: Int)
