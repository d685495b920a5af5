/*
 * Adds a single User payload to the inherited status and msg.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

public class BindWechatResp extends BaseResp {
    public User data;
}
