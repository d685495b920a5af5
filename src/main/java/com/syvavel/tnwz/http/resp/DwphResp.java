/*
 * Both ranking calls in AnalyseService parse into this list-of-User envelope.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.User;
import java.util.List;

/** 排行榜 */
public class DwphResp extends BaseResp {
    public List<User> data;
}
