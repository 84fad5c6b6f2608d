// Stand-in for the app's backend hosts: one HTTPS server on 127.0.0.1:443 (key store from -Dstandin.keystore) that hands each POST to the stand-in for its Host name.
package backend;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServers {
    /** The one API key the chat-completions stand-in accepts. */
    public static final String OPENAI_KEY = "sk-standin-key";
    private static final String THREAD = "standin-https";
    private static Thread owner;

    private StandInServers() {}

    /** Starts the server once; again only when another class loader (another Robolectric sandbox) has taken it over since, so it always serves this loader's Auth and Firestore. */
    public static synchronized void start() {
        if (owner != null && owner.isAlive()) return;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!THREAD.equals(t.getName())) continue;
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        CompletableFuture<Void> up = new CompletableFuture<>();
        owner = new Thread(() -> serve(up), THREAD);
        owner.setDaemon(true);
        owner.start();
        up.join();
    }

    // Runs on the daemon owner thread, so the server's own thread is a daemon too; requests are handled one at a time.
    private static void serve(CompletableFuture<Void> up) {
        HttpsServer server = null;
        try {
            char[] pass = "standin".toCharArray();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/standin.jks")), pass), pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", StandInServers::route);
            server.start();
            up.complete(null);
            new CountDownLatch(1).await();
        } catch (InterruptedException e) {
            // Taken over by another class loader's start().
        } catch (Exception e) {
            up.completeExceptionally(e);
        } finally {
            if (server != null) server.stop(0);
        }
    }

    private static void route(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        try {
            if (!"POST".equals(x.getRequestMethod())) reply(x, 405, error("POST only"));
            else if (host.equals("api.example")) RewardServer.handle(x);
            else if (host.equals("verify-point-purchase.example")) PurchaseVerifier.handle(x, false);
            else if (host.equals("verify-purchase-v3.example")) PurchaseVerifier.handle(x, true);
            else if (host.equals("api-proxy.example")) AiServer.handle(x, true);
            else if (host.equals("api.openai.com")) AiServer.handle(x, false);
            else reply(x, 404, error("unknown host " + host));
        } catch (JSONException e) {
            reply(x, 400, error("bad request: " + e.getMessage()));
        } catch (Exception e) {
            reply(x, 500, error(String.valueOf(e)));
        }
    }

    static JSONObject body(HttpExchange x) throws IOException, JSONException {
        return new JSONObject(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange x, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject error(String message) {
        return new JSONObject(Collections.singletonMap("error", message));
    }

    /** The email of the user whose ID token the Bearer header carries, or null when the Auth stand-in did not issue it. */
    static String userEmail(HttpExchange x) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        FirebaseUser user = auth == null || !auth.startsWith("Bearer ") ? null : FirebaseAuth.getInstance().userForToken(auth.substring(7));
        return user == null ? null : user.getEmail();
    }

    /** Adds delta to points/{email}.currentPoint (0 when absent) and returns the new total; writes nothing and returns -1 when it would go below 0. */
    static synchronized long addPoints(String email, long delta) {
        DocumentReference doc = FirebaseFirestore.getInstance().collection("points").document(email);
        Long now = doc.get().getResult().getLong("currentPoint");
        long total = (now == null ? 0 : now) + delta;
        if (total < 0) return -1;
        doc.set(Collections.singletonMap("currentPoint", total), SetOptions.merge());
        return total;
    }
}
