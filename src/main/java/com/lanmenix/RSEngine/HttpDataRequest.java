/*
 * Runs one HTTP GET, POST or DELETE off the UI thread as an AsyncTask and hands the response body
 * back to native code in memory. The constructor stores the request id, optional CRLF-separated
 * headers and an optional POST body. execute must then be given the verb and URI as its first two
 * parameters. doInBackground builds and sends the request and records the status code in a field
 * that onPostExecute later reads when it reports to NativeInterface. Any protocol or I/O error, a
 * non-200 answer included, yields a null body and so a failure report.
 */
package com.lanmenix.RSEngine;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

class HttpDataRequest extends AsyncTask<String, Void, byte[]> {
    private static String TAG = "HttpDataRequest";
    private String requestId = null;
    private String extraHeaders = null;
    private byte[] extraData = null;
    /**
     * Written by doInBackground as soon as a response arrives and read by onPostExecute; stays 0
     * when no response was received, as on a connection timeout or a bad header.
     */
    private int mStatusCode = 0;

    public HttpDataRequest(final String rid, final String headers, final byte[] requestData) {
        requestId = rid;
        extraHeaders = headers;
        extraData = requestData;
        mStatusCode = 0;
    }

    @Override
    protected byte[] doInBackground(String... params) {

        BasicHttpParams httpParameters = new BasicHttpParams();
        // Both the connect and the read timeout are 30 000 ms; a timeout surfaces as an
        // IOException and thus as a failure report.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        HttpResponse response = null;
        HttpUriRequest request = null;
        byte[] responceData = null;

        try {
            // The verb match below ignores case, so "post" works; params must hold at least these
            // two entries.
            String verb = params[0];
            String uri  = params[1];

            if(verb.compareToIgnoreCase("GET") == 0) {
                request = new HttpGet(uri);
            }
            else
            if(verb.compareToIgnoreCase("POST") == 0) {
                HttpPost post = new HttpPost(uri);
                // Without data the POST is sent with no entity.
                if(extraData != null) {
                    ByteArrayEntity bae = new ByteArrayEntity(extraData);
                    post.setEntity(bae);
                }

                request = post;
            }
            else
            if(verb.compareToIgnoreCase("DELETE") == 0) {
                request = new HttpDelete(uri);
            }

            try {
                if(extraHeaders != null) {
                    // extraHeaders holds "Name:Value" lines joined by CRLF, e.g.
                    // "Accept:text/plain\r\nX-Id:7" adds two headers. The value runs from the first
                    // colon to the end of the line, so it may hold colons itself.
                    String[] headers = extraHeaders.split("\r\n");
                    for (String hdr : headers) {
                        String[] header = hdr.split(":", 2);
                        request.addHeader(new BasicHeader(header[0], header[1]));
                    }
                }
            } catch(Exception e) {
                // A line with no colon leaves header[1] missing; that error, like any other here,
                // is logged and rethrown as an IOException, so the request is never sent.
                Log.e(TAG, "Error in extra headers: " + extraHeaders);
                throw new IOException("Invalid header specified!");
            }

            response = httpclient.execute(request);

            StatusLine statusLine = response.getStatusLine();
            mStatusCode = statusLine.getStatusCode();

            // Only 200 counts as success; a 201 or 206 is treated as an error even if it has a
            // body.
            if(mStatusCode == HttpStatus.SC_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                out.close();
                responceData = out.toByteArray();
            } else {
              // Closes the connection. A 204 or 304 answer has no entity to close.
              if(response.getEntity() != null) {
                  response.getEntity().getContent().close();
              }
              throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }

        // Any caught exception skips the assignment above, so null is returned and onPostExecute
        // reports failure.
        return responceData;
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        // The path argument is always null here; the body travels in the last argument.
        if(result == null) {
            NativeInterface.nativeHttpRequestHandler(false, requestId, mStatusCode, null, null);
        } else {
            NativeInterface.nativeHttpRequestHandler(true,  requestId, mStatusCode, null, result);
        }
    }
}
