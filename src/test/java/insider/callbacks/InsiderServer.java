/*
 * Runs a local HTTP server that records each request's path and body and replies 200 with answer;
 * pointAt routes the session and geofence endpoints to it, and stop shuts it down.
 */
package insider.callbacks;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.useinsider.insider.X_2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A stand-in Insider server on 127.0.0.1: records each request and answers what the caller sets. */
public final class InsiderServer {
    /**
     * The server's dispatcher thread writes these and the test reads them, hence a copy-on-write
     * list and a volatile answer.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile String answer = "{}";
    final HttpServer server;

    public InsiderServer() throws IOException {
        // Port 0 takes a free port, which pointAt reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A POST to /start with body {} is recorded as "/start {}".
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Points the Insider endpoints of context's preferences at this server. */
    public void pointAt(Context context) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        X_2.c(context, "Insider").edit()
                .putString("insider_session_start", base + "/start")
                .putString("insider_session_stop", base + "/stop")
                .putString("insider_get_geofences", base + "/geofences")
                .commit();
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
