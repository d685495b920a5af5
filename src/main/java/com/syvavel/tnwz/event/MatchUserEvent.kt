package com.syvavel.tnwz.event

import com.syvavel.tnwz.model.User

/** user is null when no opponent was found. */
class MatchUserEvent(val user: User?)
