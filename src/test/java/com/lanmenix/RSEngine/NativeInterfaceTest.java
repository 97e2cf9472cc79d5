/*
 * Tests the HTTP bridge against a local HttpServer on a free port. Each test starts one request,
 * waits for the single report that ShadowNativeInterface records in place of the engine, and
 * compares its five values. The server also keeps the last request's body and headers so that what
 * was sent can be checked. The tests fix three rules: only status 200 with a body succeeds, a
 * malformed header fails with no status, and file requests report a path but no data.
 */
package com.lanmenix.RSEngine;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeInterface.class)
public class NativeInterfaceTest {
    private HttpServer server;
    /**
     * These are volatile because the server's handler thread writes them and the test thread reads
     * them after result() returns.
     */
    private volatile String seenBody;
    private volatile Headers seenHeaders;

    /**
     * Clears the engine's results. The server answers /missing with 404 and a body, /gone with 204
     * and none, any other path with 200.
     */
    @Before
    public void startServer() throws Exception {
        // The results list is static and outlives each test, so without clearing it result() would
        // find an earlier test's entry and fail its size check.
        ShadowNativeInterface.results.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenBody = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            seenHeaders = exchange.getRequestHeaders();
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/missing") ? 404 : path.equals("/gone") ? 204 : 200;
            byte[] body = ("answer " + path).getBytes(UTF_8);
            // A length of -1 tells HttpServer there is no body, which the 204 tests depend on;
            // other statuses send the exact length of "answer <path>".
            exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
            if (status != 204) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits for the background request, then runs its report on the main looper. */
    private static Object[] result() throws InterruptedException {
        // Polls for up to 20 seconds, and each pass idles the main looper so that a report posted
        // to it gets to run.
        long deadline = System.currentTimeMillis() + 20000;
        while (ShadowNativeInterface.results.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one report is expected: none means the wait timed out, and two mean the request
        // reported twice.
        assertEquals(1, ShadowNativeInterface.results.size());
        return ShadowNativeInterface.results.get(0);
    }

    @Test
    public void postSendsBodyAndHeadersAndHandsBackTheAnswer() throws Exception {
        // "X-Time:12:30" checks that only the first colon separates the name from the value.
        NativeInterface.StartHttpDataRequest("post", "post", url("/ok"),
                "Accept:text/plain\r\nX-Time:12:30", "hello".getBytes(UTF_8));

        // A data request reports a null filePath and the body bytes as data.
        assertArrayEquals(new Object[] {true, "post", 200, null, "answer /ok".getBytes(UTF_8)},
                result());
        assertEquals("hello", seenBody);
        assertEquals("text/plain", seenHeaders.getFirst("Accept"));
        assertEquals("12:30", seenHeaders.getFirst("X-Time"));
    }

    @Test
    public void statusOtherThan200Fails() throws Exception {
        NativeInterface.StartHttpDataRequest("get", "GET", url("/missing"), null, null);

        assertArrayEquals(new Object[] {false, "get", 404, null, null}, result());
    }

    @Test
    public void headerLineWithoutColonFailsWithoutStatus() throws Exception {
        // "Accept" has no colon, so the request fails with status 0.
        NativeInterface.StartHttpDataRequest("bad", "GET", url("/ok"), "Accept", null);

        assertArrayEquals(new Object[] {false, "bad", 0, null, null}, result());
    }

    @Test
    public void answerWithoutBodyFails() throws Exception {
        // A 204 is a success status, yet with no body it is reported as a failure, still carrying
        // 204.
        NativeInterface.StartHttpDataRequest("delete", "Delete", url("/gone"), null, null);

        assertArrayEquals(new Object[] {false, "delete", 204, null, null}, result());
    }

    @Test
    public void fileAnswerWithoutBodyFails() throws Exception {
        NativeInterface.StartHttpFileRequest("file", "DELETE", url("/gone"));

        assertArrayEquals(new Object[] {false, "file", 204, null, null}, result());
    }

    @Test
    public void fileRequestWritesTheBodyUnderTheTempPath() throws Exception {
        NativeInterface.StartHttpFileRequest("file", "GET", url("/ok"));

        Object[] result = result();
        File file = new File((String) result[3]);
        assertArrayEquals(new Object[] {true, "file", 200, file.getPath(), null}, result);
        // Canonical forms are compared because the same folder can be written as different paths.
        assertEquals(new File(NativeInterface.GetTempPath()).getCanonicalFile(),
                file.getParentFile().getCanonicalFile());
        assertEquals("answer /ok", new String(Files.readAllBytes(file.toPath()), UTF_8));
        // Removes the download so it does not stay in the temp folder; delete returns true only if
        // the file existed.
        assertTrue(file.delete());
    }
}
