/*
 * After a match succeeds, sets the activity to SEND_PREPARE and calls showSendPrepare, reaching
 * the activity through matchSuccessAction.
 */
package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.config.Config

internal class PpsShowMatchSuccessAction(private val matchSuccessAction: MatchSuccessAction) : () -> Unit {
    override fun invoke() {
        matchSuccessAction.activity.status = Config.BATTLE_STATUS.SEND_PREPARE
        matchSuccessAction.activity.showSendPrepare()
    }
}
