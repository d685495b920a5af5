/*
 * Fieldless marker event; no state travels with it.
 */
package com.syvavel.tnwz.event

class SjdtLoadQuestionEvent
