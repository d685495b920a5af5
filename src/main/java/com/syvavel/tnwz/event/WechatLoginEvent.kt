/*
 * Holds a non-null code string; passing null, even from Java, throws at construction.
 */
package com.syvavel.tnwz.event

class WechatLoginEvent(val code: String)
