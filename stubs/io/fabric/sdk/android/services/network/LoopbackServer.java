// Stand-in for the crash-reporting service's servers: a loopback HTTP server that keeps what is posted to it.
package io.fabric.sdk.android.services.network;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LoopbackServer {
    /** One posted file: the path it went to, its name and its text. */
    public static final class Post {
        public final String path;
        public final String name;
        public final String body;

        Post(String path, String name, String body) {
            this.path = path;
            this.name = name;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Post> posts = new ArrayList<>();

    private LoopbackServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on the loopback address at the port given (0: any free port). */
    public static LoopbackServer start(int port) throws IOException {
        LoopbackServer loopback = new LoopbackServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        loopback.server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            Post post = new Post(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("X-File-Name"),
                    body.toString(StandardCharsets.UTF_8.name()));
            synchronized (loopback.posts) {
                loopback.posts.add(post);
            }
            Log.i("LoopbackServer", "POST " + post.path + " " + post.name + " (" + body.size() + " bytes)");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        loopback.server.start();
        return loopback;
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public List<Post> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
