package com.ironsource.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskTest {
    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();
    private String url;

    /** A loopback server that keeps each body and answers with the status code the path names. */
    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), -1);
            exchange.close();
        });
        server.start();
        url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private List<Object> post(String body, String status) throws Exception {
        List<Object> results = new ArrayList<>();
        ArrayList<String> requests = new ArrayList<>(Arrays.asList("request"));
        HttpPostTask task = new HttpPostTask((data, success) -> {
            results.add(data);
            results.add(success);
        });
        task.execute(body, url + status, requests);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void postsTheBodyAndSucceedsOnlyOn200() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList("request"), true), post("{\"eventId\":7}", "200"));
        assertEquals(Arrays.asList(Arrays.asList("request"), false), post("{}", "201"));
        assertEquals(Arrays.asList("{\"eventId\":7}", "{}"), bodies);
    }
}
