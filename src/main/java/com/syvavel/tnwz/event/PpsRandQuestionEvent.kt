/*
 * Carries one Question or null, so receivers must check it before reading options.
 */
package com.syvavel.tnwz.event

import com.syvavel.tnwz.model.Question

class PpsRandQuestionEvent(val question: Question?)
