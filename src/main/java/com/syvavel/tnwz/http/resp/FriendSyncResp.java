/*
 * Same payload as FriendAnswerResp, used when starting and syncing rooms.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.BattleElement;

public class FriendSyncResp extends BaseResp {
    public BattleElement data;
}
