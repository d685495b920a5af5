/*
 * Immutable event object whose only payload is an integer status value.
 */
package com.syvavel.tnwz.event

class AnswerListPullDoneEvent(val status: Int)
