/*
 * One cash record: a Date and a float amount, parsed from cashRecords.
 */
package com.syvavel.tnwz.model;

import java.util.Date;

public class GetCashRecord {
    public Date date;
    public float amount;
}
