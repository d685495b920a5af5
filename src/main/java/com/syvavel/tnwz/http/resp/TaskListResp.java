/*
 * Parses getTaskList into a nested Data object that splits TaskModel entries across two separate
 * lists.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.TaskModel;
import java.util.List;

public class TaskListResp extends BaseResp {
    public Data data;

    public static class Data {
        /** 成就任务 */
        public List<TaskModel> achi;
        /** 每日任务 */
        public List<TaskModel> day;
    }
}
