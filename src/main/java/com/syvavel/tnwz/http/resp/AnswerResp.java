/*
 * Parsed from the raw answer JSON; it inherits status and msg from BaseResp.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

/** 答题：result 1 为答对，reward 为奖励金币，data 为新的用户 */
public class AnswerResp extends BaseResp {
    public int result;
    public int reward;
    public User data;
}
