package com.syvavel.tnwz.event

/** action is a Config.FRIEND_BATTLE_ACTION value. */
class FriendBattleSenceChangeEvent(val action: Int)
