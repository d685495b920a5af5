/*
 * A marker event with no fields; receivers act on its type alone.
 */
package com.privetra.microtalk.eventbus

class SignInfoLoaded
