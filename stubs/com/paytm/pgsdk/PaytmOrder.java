// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk): the order's request parameters
// (MID, ORDER_ID, CUST_ID, TXN_AMOUNT, CALLBACK_URL, CHECKSUMHASH, ...). See PaytmPGService.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
