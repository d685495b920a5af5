/*
 * Fieldless marker event, so instances differ only by identity.
 */
package com.syvavel.tnwz.event

class PullDoneEvent
