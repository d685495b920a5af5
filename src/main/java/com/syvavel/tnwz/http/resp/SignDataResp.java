/*
 * Parses getSignData into a nested Data object holding an integer sign flag and a list of Record
 * entries, each a date and a reward.
 */
package com.syvavel.tnwz.http.resp;

import java.util.Date;
import java.util.List;

public class SignDataResp extends BaseResp {
    public Data data;

    public static class Data {
        /** 今天是否已签到 0/1 */
        public int has_sign;
        public List<Record> records;
    }

    /** 一次签到 */
    public static class Record {
        public Date date;
        public int reward;
    }
}
