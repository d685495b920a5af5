/*
 * Response of RandGoldService.recGold, holding the user plus a gold amount.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

public class RecvGoldResp extends BaseResp {
    public User data;
    public int gold;
}
