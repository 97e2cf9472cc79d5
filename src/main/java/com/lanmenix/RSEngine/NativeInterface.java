/*
 * Connects the native engine to Java HTTP. Each static starter builds an HttpDataRequest or
 * HttpFileRequest that carries the request id and calls execute with the verb and uri. The outcome
 * is not a return value: the tests collect it from nativeHttpRequestHandler after idling the main
 * looper. The requestId, passed back unchanged, is what pairs each outcome with its start call.
 */
package com.lanmenix.RSEngine;

/**
 * Java side of the engine bridge: the native engine starts HTTP requests through the static calls
 * here and gets each outcome back through nativeHttpRequestHandler.
 */
public class NativeInterface {
    /**
     * Hands a request's outcome to the engine: filePath is set for a file request, data holds the
     * body of a data request.
     */
    public static native void nativeHttpRequestHandler(boolean success, String requestId,
            int statusCode, String filePath, byte[] data);

    /** Folder for downloaded bodies: Android points java.io.tmpdir at the app's cache folder. */
    public static String GetTempPath() {
        return System.getProperty("java.io.tmpdir");
    }

    /** Starts a GET, POST (with data as its body) or DELETE; headers are "Name:Value" lines joined by CRLF. */
    public static void StartHttpDataRequest(String requestId, String verb, String uri,
            String headers, byte[] data) {
        // The verb is passed through as given; the tests show that "post" and "Delete" are
        // accepted.
        new HttpDataRequest(requestId, headers, data).execute(verb, uri);
    }

    /** Starts a request whose body is saved to a file under GetTempPath(). */
    public static void StartHttpFileRequest(String requestId, String verb, String uri) {
        new HttpFileRequest(requestId).execute(verb, uri);
    }
}
