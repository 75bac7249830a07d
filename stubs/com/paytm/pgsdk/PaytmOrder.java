// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk): the order's request parameters
// (MID, ORDER_ID, CUST_ID, TXN_AMOUNT, CALLBACK_URL, CHECKSUMHASH, ...). See PaytmPGService.
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    final HashMap<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }
}
