/*
 * Carries toast text that may be null, so receivers must handle its absence.
 */
package com.privetra.microtalk.eventbus

class ToastEvent(val message: String?)
