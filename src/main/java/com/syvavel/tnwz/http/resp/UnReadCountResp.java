/*
 * Unlike most envelopes, data here is a primitive int, not an object.
 */
package com.syvavel.tnwz.http.resp;

public class UnReadCountResp extends BaseResp {
    public int data;
}
