/*
 * One notification; is_read is an int, while notification_type is a string.
 */
package com.syvavel.tnwz.model;

import java.util.Date;

public class Notification {
    public Date create_time;
    public String content;
    /** "0" or "1". */
    public String notification_type;
    public int is_read;
}
