/*
 * A marker without fields; posting an instance is the whole message.
 */
package com.syvavel.tnwz.event

class RefreshUserEvent
