/*
 * Pairs an integer status with an isTest flag; both are immutable.
 */
package com.syvavel.tnwz.event

class StaticsFirstLoadEvent(val status: Int, val isTest: Boolean)
