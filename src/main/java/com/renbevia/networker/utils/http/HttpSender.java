/*
 * Runs one HTTP request off the main thread for a HttpObject and hands the reply to a
 * DataReceiver, tagged with the object's call id. doInBackground first checks connectivity.
 * httpWithData then builds the URL from host name plus path, applies the object's method and
 * headers, writes its data as the body for non-GET methods, and reads the whole reply.
 * onPostExecute passes the returned string to receiver.onMessage, so the receiver gets onMessage
 * even after onError was called from the background thread.
 */
package com.renbevia.networker.utils.http;

import android.content.Context;
import android.os.AsyncTask;

import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionChecker;
import com.renbevia.networker.utils.interfaces.DataReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpSender extends AsyncTask<String, Void, String> {

    /**
     * These are milliseconds: a read may stall for 10 seconds and connecting for 15 seconds before
     * the connection throws, which lands in the catch below.
     */
    private int READ_TIMEOUT = 10000;
    private int CONNECT_TIMEOUT = 15000;

    private DataReceiver receiver;
    private HttpObject data;
    private ConnectionChecker connectionChecker;
    private final Context context;

    public HttpSender(HttpObject data, DataReceiver receiver, Context context) {
        this.receiver = receiver;
        connectionChecker = new ConnectionChecker();
        this.data = data;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // When offline, onError is raised here on the background thread, and the returned text
        // still reaches onMessage in onPostExecute.
        if (!connectionChecker.isConnectionExist(context)) {
            receiver.onError("No Internet Connection", data.getCallId());
            return "No Internet Connection";
        }
        return httpWithData();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    private String httpWithData() {
        StringBuffer response = new StringBuffer();

        try {
            URL url = new URL(data.getHostName() + data.getPath());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setRequestMethod(data.getRequestMethods().toString());
            conn.setDoOutput(false);

            for (Map.Entry<String, String> entry : data.getPropertys().entrySet()) {

                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.setDoInput(true);
            // This turns output on for every request method but GET, and the data is then written
            // as a body.
            if (!"GET".equals(conn.getRequestMethod())) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                String queryString = data.getData();
                writer.write(queryString);
                writer.flush();
                writer.close();
                os.close();
            }

            BufferedReader in;
            String inputLine;
            InputStream inS;

            // Replies with status 400 and above carry their body on the error stream, where
            // getInputStream would throw, so a 404 body is still read and returned as a normal
            // result.
            if (conn.getResponseCode() >= 400) {
                inS = conn.getErrorStream();
            } else {
                inS = conn.getInputStream();
            }

            in = new BufferedReader(
                    new InputStreamReader(inS));

            // Lines are joined without separators, so a reply of "a\nb" becomes "ab"; the reader
            // decodes with the platform default charset.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            conn.connect();
        } catch (Exception e) {
            // Any failure, such as a bad URL or a timeout, is reported here, and the method still
            // returns whatever was read so far, often an empty string.
            receiver.onError(e.toString(), data.getCallId());
            e.printStackTrace();
        }

        return response.toString();
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        receiver.onMessage(result, data.getCallId());
    }
}
