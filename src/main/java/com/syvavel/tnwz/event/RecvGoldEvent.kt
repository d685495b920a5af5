/*
 * Holds one read-only, unvalidated integer gold amount for receivers to use.
 */
package com.syvavel.tnwz.event

class RecvGoldEvent(val gold: Int)
