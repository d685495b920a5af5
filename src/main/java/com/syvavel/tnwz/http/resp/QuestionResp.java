/*
 * Envelope holding one Question, shared by the battle and question detail calls.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.Question;

public class QuestionResp extends BaseResp {
    public Question data;
}
