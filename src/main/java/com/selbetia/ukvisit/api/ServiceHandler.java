/*
 * Sends one HTTP request through HttpURLConnection and returns the response body as a string. One
 * overload takes a full Uri; the other prefixes a fixed base path and can write a JSON body for
 * POST. Both store their result in the response field and return it, so a failure returns whatever
 * an earlier call on the same handler stored. The API tasks create a new handler for each request,
 * so for them a failure returns null.
 */
package com.selbetia.ukvisit.api;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHandler {
    public static final int GET = 1;
    public static final int POST = 2;
    /**
     * Kept across calls on the same instance and overwritten only when a read succeeds.
     */
    private String response;
    public static final int CODE_400 = 400;
    public static final String CODE_SUCCESS = "200";

    private final String TAG = "ServiceHandler : ";

    /**
     * Making service call
     *
     * @param method : Http Request method
     * @param uri    : Uri of service
     */
    public String makeServiceCall(int method, Uri uri) {
        // Turns the encoded sort keywords back into plain text. For example,
        // "...order=name%20DESC%20" becomes "...order=nameDESC".
        String url = uri.toString().replace("%20DESC%20", "DESC").replace("%20ASC%20", "ASC");

        if (url != null) {
            MyApplication.print("Url : " + url);
        }
        try {
            URL obj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

            // Request method found :
            switch (method) {

                case ServiceHandler.POST:
                    conn.setRequestMethod("POST".toString());
                    conn.connect();
                    break;

                case ServiceHandler.GET:
                    conn.setRequestMethod("GET".toString());
                    conn.connect();
                    break;

            }

            // Reading result from server
            response = readServerString(conn.getInputStream());
        } catch (Exception e) {
            MyApplication.print(e);
        }
        return response;
    }

    public String makeServiceCall(int method, Uri uri, String jsonObject) {
        // uri.toString() is appended to the fixed base, so the uri must hold only the path after
        // /admin/.
        String url = ("https://api.example/uktourism/public/admin/" + uri.toString()).replace("%20DESC%20", "DESC").replace("%20ASC%20", "ASC");
        URL obj = null;
        try {

            obj = new URL(url);
            HttpURLConnection conn = null;
            MyApplication.print("ServiceHandler : Built URI >> " + obj.toString());
            conn = (HttpURLConnection) obj.openConnection();

            switch (method) {
                case ServiceHandler.POST:
                    conn.setRequestMethod("POST"); //Pliroforia pou stelnoume
                    conn.setDoInput(true); //Gia na diavasoume ti prosferei o scr
                    conn.setDoOutput(true);
                    conn.setUseCaches(false); // Mhn krataei thn prohgoumenh
                    conn.setRequestProperty("Content-Type", "application/json");

                    // Sends an explicit Host header alongside the JSON content type.
                    conn.setRequestProperty("Host", "portal.example");

                    conn.connect();

                    // The output stream is opened after connect. This works because doOutput was
                    // set before connecting.
                    OutputStreamWriter writer = new OutputStreamWriter(
                            conn.getOutputStream());

                    writer.write(jsonObject);
                    writer.flush();
                    writer.close();
                    break;
                // In GET mode the jsonObject argument is not sent.
                case ServiceHandler.GET:
                    conn.setRequestMethod("GET");
                    conn.connect();
            }
            // The status code is logged before the body is read, so it appears even when reading
            // the body throws.
            String resp = "Response code : " + conn.getResponseCode();
            MyApplication.print(resp);
            response = readServerString(conn.getInputStream());
        } catch (Exception e) {
            MyApplication.print(e);
        }
        return response;
    }


    /**
     * Joins the body line by line and adds "\n" after each line, so the text always ends in a
     * newline and CRLF endings become LF. It returns null for a null stream, an empty body or a
     * read error.
     */
    private String readServerString(InputStream stream) {
        try {
            StringBuilder responseString = new StringBuilder();

            if (stream == null) {
                return null;
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    responseString.append(line);
                    responseString.append("\n");
                }
                reader.close();

                // An empty body returns null, so callers treat it the same as a failed request.
                if (responseString.length() == 0) {
                    return null;
                } else {
                    MyApplication.print("API " + "response : " + responseString.toString());
                    return responseString.toString();
                }

            }
        } catch (Exception e) {
            MyApplication.print(e);
        }
        return null;
    }
}
