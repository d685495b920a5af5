package com.syvavel.tnwz.model;

import java.util.Date;

/**
 * A day's sign-in and its reward.
 */
public class SignRecord {
    public Date date;
    public int reward;
}
