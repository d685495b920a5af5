/*
 * Envelope holding the Question list from QuestionService.randQuestions.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.Question;
import java.util.List;

public class SelectQuestionsResp extends BaseResp {
    public List<Question> data;
}
