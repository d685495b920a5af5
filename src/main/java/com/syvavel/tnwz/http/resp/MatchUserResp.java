/*
 * Response of BattleService.matchUser; both payload fields use the same User type.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

/** data 为对手，user 为扣除体力后的自己 */
public class MatchUserResp extends BaseResp {
    public User data;
    public User user;
}
