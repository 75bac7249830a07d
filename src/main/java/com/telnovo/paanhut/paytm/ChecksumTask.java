/*
 * Fetches a payment checksum off the main thread. doInBackground passes the order number, user id
 * and amount to fetchChecksum, which form-encodes them, posts them to a server page and returns
 * the whole response body. The body is then stripped of tags and trimmed. Any failure leaves the
 * task's result null, so the caller's onPostExecute has to handle null.
 */
package com.telnovo.paanhut.paytm;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ChecksumTask extends AsyncTask<String, String, String> {



    @Override
    protected String doInBackground(String... params) {
        String result;
        try {
            System.out.println("checksumchecksumchecksum");
            // params must hold orderNo, userId and totAmount in that order. A null from
            // fetchChecksum makes toString throw, and the catch turns that into a null result.
            String checksum = fetchChecksum(params[0], params[1], params[2]).toString();
            // Removes each tag non-greedily, so "<p>abc</p> " becomes "abc " before the trim.
            checksum = checksum.replaceAll("\\<.*?\\>", "");
            System.out.println("checksumchecksumchecksum" + checksum);
            result = checksum.trim();
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    public String fetchChecksum(String orderNo, String userId, String totAmount) {

        try {

            // Construct data
            String data = "user=" + URLEncoder.encode(userId, "UTF-8");
            data += "&orderNo=" + URLEncoder.encode(orderNo, "UTF-8");
            data += "&totAmount=" + URLEncoder.encode(totAmount, "UTF-8");

            // Send data
            URL url = new URL("https://payments.example/pages/paytm.jsp");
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
                // Each line is followed by a space, so the body holds no line breaks, and the trim
                // above drops the final space.
                sResponse = sResponse + line + " ";
            }
            wr.close();
            rd.close();
            return sResponse;
        } catch (Exception e) {
            System.out.println("Error SMS " + e);
            return null;
        }
    }


}
