/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.syvavel.tnwz.event

class MainCategroyReloadEvent
