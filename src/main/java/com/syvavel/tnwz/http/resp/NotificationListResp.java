/*
 * Envelope holding a page of Notification entries from NotificationService.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.Notification;
import java.util.List;

public class NotificationListResp extends BaseResp {
    public List<Notification> data;
}
