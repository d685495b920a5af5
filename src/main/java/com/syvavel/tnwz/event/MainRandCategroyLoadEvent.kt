/*
 * Wraps a single read-only integer status, which receivers interpret themselves.
 */
package com.syvavel.tnwz.event

class MainRandCategroyLoadEvent(val status: Int)
