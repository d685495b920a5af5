/*
 * Carries one BattleElement, with its battle, both users and current question.
 */
package com.syvavel.tnwz.event

import com.syvavel.tnwz.model.BattleElement

class CreateRoomEvent(val data: BattleElement)
