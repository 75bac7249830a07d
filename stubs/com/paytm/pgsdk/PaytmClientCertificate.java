// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk): the type of the optional client
// certificate given to PaytmPGService.initialize; the app passes null. See PaytmPGService.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
