/*
 * Also fieldless: posting it is the whole message, unlike TaskFirstLoaded, which carries a status.
 */
package com.privetra.microtalk.eventbus

class TaskLoaded
