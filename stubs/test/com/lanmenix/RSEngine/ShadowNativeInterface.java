/*
 * Stand-in for the native engine, which is not part of this code: a Robolectric shadow of
 * NativeInterface that keeps each result handed to the engine for the test to read.
 */
package com.lanmenix.RSEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeInterface.class)
public class ShadowNativeInterface {
    /** One entry per call: success, requestId, statusCode, filePath, data. */
    public static final List<Object[]> results = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void nativeHttpRequestHandler(boolean success, String requestId,
            int statusCode, String filePath, byte[] data) {
        results.add(new Object[] {success, requestId, statusCode, filePath, data});
    }
}
