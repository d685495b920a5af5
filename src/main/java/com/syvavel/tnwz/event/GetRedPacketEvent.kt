package com.syvavel.tnwz.event

import com.syvavel.tnwz.model.TaskModel

/** reward is the gold the red packet gave. */
class GetRedPacketEvent(val task: TaskModel?, val reward: Int)
