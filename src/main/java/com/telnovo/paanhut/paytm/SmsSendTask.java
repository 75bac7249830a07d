/*
 * Sends an order notice by SMS off the main thread. doInBackground builds the message from its
 * four arguments, and sendSms form-encodes it with the account fields and posts it to an SMS
 * gateway. The gateway's reply is read and then discarded, so the task result is an empty string
 * even when sendSms reports an error. Null comes only from an exception in doInBackground itself,
 * such as fewer than four arguments.
 */
package com.telnovo.paanhut.paytm;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class SmsSendTask extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... params) {
        String result;
        try {
            // Expects the customer's mobile, order number, amount and destination number, in that
            // order.
            String mobileNo = params[0];
            String orderNo = params[1];
            String totAmount = params[2];
            String vendorMob = params[3];

            // The SMS goes to params[3]; the customer's number appears only in the text.
            sendSms(vendorMob, "You have received a new Order #" + orderNo + ", of Rs" + totAmount + " , customer mobile No. " + mobileNo);

            result = "";
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    public String sendSms(String mobileNo, String message) {
        try {

            // Construct data
            String sender = "SENDER";

            String data = "user=" + URLEncoder.encode("YOUR_SMS_USER", "UTF-8");
            data += "&password=" + URLEncoder.encode("YOUR_SMS_PASSWORD", "UTF-8");
            data += "&message=" + URLEncoder.encode(message, "UTF-8");
            data += "&sender=" + URLEncoder.encode(sender, "UTF-8");
            data += "&mobile=" + URLEncoder.encode(mobileNo, "UTF-8");
            data += "&type=" + URLEncoder.encode("3", "UTF-8");

            // Send data
            URL url = new URL("https://login.bulksmsgateway.in/sendmessage.php");
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Get the response
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            String sResponse = "";
            while ((line = rd.readLine()) != null) {
                // Lines are joined with a trailing space, so the reply holds no line breaks.
                sResponse = sResponse + line + " ";
            }
            wr.close();
            rd.close();
            return sResponse;
        } catch (Exception e) {
            System.out.println("Error SMS " + e);
            // Errors come back as text starting with "Error " and are never thrown, so a caller
            // can tell them from a reply only by that prefix.
            return "Error " + e;
        }
    }
}
