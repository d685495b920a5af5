package com.privetra.microtalk.eventbus

/** status is a Config.RESP value: OK, or NO_MORE when the search found nothing. */
class SearchPullEvent(val status: Int)
