/*
 * Carries no data, so receivers act purely on receiving this type.
 */
package com.syvavel.tnwz.event

class ShowRedPacketEvent
