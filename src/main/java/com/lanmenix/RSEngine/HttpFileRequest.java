/*
 * Downloads the answer to an HTTP GET, POST or DELETE on a background thread into a new, randomly
 * named file under NativeInterface.GetTempPath(), then reports the file's absolute path to native
 * code. execute takes the verb and URI as its first two parameters; no headers or body are sent.
 * doInBackground records the status code in a field that onPostExecute reads on completion. It
 * returns the path only for a 200 answer, so any error or other status reports failure with a null
 * path.
 */
package com.lanmenix.RSEngine;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

class HttpFileRequest extends AsyncTask<String, Void, String> {
    private String requestId = null;
    private int mStatusCode = 0;

    public HttpFileRequest(String rid) {
        requestId = rid;
        mStatusCode = 0;
    }

    @Override
    protected String doInBackground(String... params) {

        BasicHttpParams httpParameters = new BasicHttpParams();
        // Connect and read timeouts are 60 000 ms each, twice the 30 s used by HttpDataRequest.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 60 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 60 * 1000);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        HttpResponse response = null;
        HttpUriRequest request = null;
        String fileName = null;

        try {
            String verb = params[0];
            String uri  = params[1];

            if(verb.compareToIgnoreCase("GET") == 0) {
                request = new HttpGet(uri);
            }
            else
            if(verb.compareToIgnoreCase("POST") == 0) {
                request = new HttpPost(uri);
            }
            else
            if(verb.compareToIgnoreCase("DELETE") == 0) {
                request = new HttpDelete(uri);
            }

            response = httpclient.execute(request);

            StatusLine statusLine = response.getStatusLine();
            mStatusCode = statusLine.getStatusCode();

            if(mStatusCode == HttpStatus.SC_OK) {
                // A random UUID name keeps concurrent downloads from colliding; mkdirs creates the
                // temp directory if it is absent.
                File outputFile = new File(NativeInterface.GetTempPath(), UUID.randomUUID().toString());
                outputFile.getParentFile().mkdirs();

                FileOutputStream out = new FileOutputStream(outputFile);
                try {
                    response.getEntity().writeTo(out);
                } catch (IOException e) {
                    // A failed read leaves no open stream and no partial file behind.
                    out.close();
                    outputFile.delete();
                    throw e;
                }
                out.close();

                // The caller receives this path and takes over the file; nothing here deletes it
                // after a successful download.
                fileName = outputFile.getAbsolutePath();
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

        // Null when any exception was caught, the one thrown for a non-200 status included.
        return fileName;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(result == null) {
            NativeInterface.nativeHttpRequestHandler(false, requestId, mStatusCode, null, null);
        } else {
            // The path goes in the fourth argument and the data argument stays null, the reverse
            // of HttpDataRequest.
            NativeInterface.nativeHttpRequestHandler(true,  requestId, mStatusCode, result, null);
        }
    }
}
