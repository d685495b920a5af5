/*
 * Envelope returned by InviteService.invite, with a User as its data.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

public class InviteResp extends BaseResp {
    public User data;
}
