/*
 * Envelope returned by CashService.withdraw, carrying one User as its data.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;

public class WithdrawResp extends BaseResp {
    public User data;
}
