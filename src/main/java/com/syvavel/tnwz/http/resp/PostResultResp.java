/*
 * Response of BattleService.postResult; it adds one User field to the envelope.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

/** 对战结果：data 为更新段位后的自己 */
public class PostResultResp extends BaseResp {
    public User data;
}
