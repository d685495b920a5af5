/*
 * Payload-free marker event; receivers can only react to its type.
 */
package com.syvavel.tnwz.event

class LoginEvent
