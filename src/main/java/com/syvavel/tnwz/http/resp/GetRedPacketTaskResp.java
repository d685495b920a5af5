/*
 * Envelope from TaskService.getTask, carrying a single TaskModel as its data.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.TaskModel;

public class GetRedPacketTaskResp extends BaseResp {
    public TaskModel data;
}
