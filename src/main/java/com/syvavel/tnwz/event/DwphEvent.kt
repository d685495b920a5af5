/*
 * Same shape as DtphEvent: a single immutable integer status field.
 */
package com.syvavel.tnwz.event

class DwphEvent(val status: Int)
