/*
 * Holds one immutable integer status and no other state.
 */
package com.syvavel.tnwz.event

class MainCategroyFirstLoadEvent(val status: Int)
