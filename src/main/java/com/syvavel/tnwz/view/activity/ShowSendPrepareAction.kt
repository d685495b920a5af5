/*
 * Sets the activity's battle status to SEND_PREPARE first, then asks it to show the send-prepare
 * screen.
 */
package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.config.Config

internal class ShowSendPrepareAction(private val activity: PwsActivity) : Function0<Unit> {

    override operator fun invoke() {
        activity.status = Config.BATTLE_STATUS.SEND_PREPARE
        activity.showSendPrepare()
    }
}
