/*
 * Parsed from TaskService.getReward; status and msg come from BaseResp.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.TaskModel;

/** data 为领取后的任务，reward 为获得的金币 */
public class GetRewardResp extends BaseResp {
    public TaskModel data;
    public int reward;
}
