/*
 * Response wrapper that only holds a list of AwardExchangeRequest records.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class ExchangeRequestRecordsResp {
    public List<AwardExchangeRequest> list;

}
