/*
 * The envelope fields that every response class inherits; they default to 0 and null.
 */
package com.syvavel.tnwz.http.resp;

/** 所有返回的外层：status 见 Config.RESP */
public class BaseResp {
    public int status;
    public String msg;
}
