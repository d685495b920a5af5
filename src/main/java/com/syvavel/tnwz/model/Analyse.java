/*
 * Shared by SelectAnswersResp and StaticsResp. Fields that a response does not set stay null or 0,
 * so readers must know which response filled the object.
 */
package com.syvavel.tnwz.model;

/**
 * One answered question, or one point of the statistics charts.
 */
public class Analyse {
    public String question_id;
    public String title;
    /** 1 when answered right. */
    public int is_right;
    public String create_time;
    public int totalAnswerInDay;
    public int answerRate;
    public int category;
    public String category_name;
    public int percent;
}
