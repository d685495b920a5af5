/*
 * Parses fetchStatics into a nested Data object whose three lists all reuse Analyse, each relying
 * on a different subset of its fields, plus an integer categoryTotal.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.Analyse;
import java.util.List;

/** 最近7天的统计 */
public class StaticsResp extends BaseResp {
    public Data data;

    public static class Data {
        /** 每天的答题数：create_time, totalAnswerInDay */
        public List<Analyse> myAnswers;
        /** 每天的正确率：create_time, answerRate */
        public List<Analyse> myRightRate;
        /** 各赛道占比：category, category_name, percent */
        public List<Analyse> myCategories;
        public int categoryTotal;
    }
}
