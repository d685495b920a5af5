/*
 * Carries one integer count, which nothing stops from being zero or negative.
 */
package com.syvavel.tnwz.event

class UnReadNotifiEvent(val count: Int)
