/*
 * Holds one read-only integer reward; nothing validates it, so any value passes.
 */
package com.syvavel.tnwz.event

class GetRewardEvent(val reward: Int)
