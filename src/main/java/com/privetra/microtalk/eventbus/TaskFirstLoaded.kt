package com.privetra.microtalk.eventbus

/** status is a Config.RESP value. */
class TaskFirstLoaded(val status: Int)
