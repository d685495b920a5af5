/*
 * Envelope whose data is a list of GetCashRecord entries.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.GetCashRecord;
import java.util.List;

public class CashRecordsResp extends BaseResp {
    public List<GetCashRecord> data;
}
