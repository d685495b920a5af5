/*
 * Returned by RoomBattleService.answerN; its data is the full BattleElement.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.BattleElement;

public class FriendAnswerResp extends BaseResp {
    public BattleElement data;
}
