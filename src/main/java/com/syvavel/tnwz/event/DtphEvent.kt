/*
 * Holds one read-only integer status; since it is not a data class, equality is identity.
 */
package com.syvavel.tnwz.event

class DtphEvent(val status: Int)
