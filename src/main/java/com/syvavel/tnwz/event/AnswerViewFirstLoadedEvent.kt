/*
 * Wraps a single read-only integer status and has no behaviour beyond holding it.
 */
package com.syvavel.tnwz.event

class AnswerViewFirstLoadedEvent(val status: Int)
