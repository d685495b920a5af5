/*
 * Empty marker class whose type alone tells receivers to act.
 */
package com.syvavel.tnwz.event

class RefreshTaskEvent
