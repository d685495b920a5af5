/*
 * Envelope with a page of Analyse rows from selectAnswerList.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.Analyse;
import java.util.List;

public class SelectAnswersResp extends BaseResp {
    public List<Analyse> data;
}
