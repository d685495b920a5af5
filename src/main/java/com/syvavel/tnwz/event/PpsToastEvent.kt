/*
 * Carries an optional message; null is allowed and passed through unchanged.
 */
package com.syvavel.tnwz.event

class PpsToastEvent(val msg: String?)
