// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk): the app's callback for a
// transaction; the app implements every method. The stand-in only ever calls
// onTransactionResponse. See PaytmPGService.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    /** The answer: STATUS (TXN_SUCCESS or TXN_FAILURE), ORDERID, and RESPMSG when not paid. */
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
