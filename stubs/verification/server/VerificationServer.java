// Stand-in for the game's purchase-verification server: a loopback HTTP server that checks what the app sends.
package verification.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * POST /verify takes {"productId", "productType", "purchaseToken", "orderId", "accountId"} and answers
 * {"resultCode": 1, "productId", "orderId"} for a known product with a token and an order id, else {"resultCode": 2};
 * a body that is not such JSON gets HTTP 400.
 */
public class VerificationServer {
    private final Set<String> products;
    private final HttpServer server;

    /** Listens on a free port of this machine's loopback address until stop(). */
    public VerificationServer(Collection<String> products) throws IOException {
        this.products = new HashSet<>(products);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/verify", this::verify);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/verify";
    }

    public void stop() {
        server.stop(0);
    }

    private void verify(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject request = JsonParser.parseReader(body).getAsJsonObject();
            String productId = text(request, "productId");
            String orderId = text(request, "orderId");
            boolean valid = "POST".equals(exchange.getRequestMethod()) && products.contains(productId)
                    && !text(request, "purchaseToken").isEmpty() && !orderId.isEmpty();
            answer.addProperty("resultCode", valid ? 1 : 2);
            if (valid) {
                answer.addProperty("productId", productId);
                answer.addProperty("orderId", orderId);
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
