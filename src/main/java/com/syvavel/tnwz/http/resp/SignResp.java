/*
 * Response of TaskService.sign, which adds a user and a reward to the envelope.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

/** 签到：data 为新的用户，reward 为签到金币 */
public class SignResp extends BaseResp {
    public User data;
    public int reward;
}
