/*
 * Carries a nullable message string, so receivers must handle missing text.
 */
package com.syvavel.tnwz.event

class MainCategoryToastEvent(val msg: String?)
