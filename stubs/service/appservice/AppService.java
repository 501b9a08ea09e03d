/*
 * Replacement for the app's own web service (Utils.strURL), which can't be had here. It serves,
 * on 127.0.0.1 under /diversity/service:
 *   GET  /app_link/NAME     the list NAME of its data file, a JSON object {"NAME": {"data": [...]}};
 *   POST /forgot_password   form fields email and code: the recovery mail is written to the outbox.
 * Start (after mvn test-compile, org.json from android-all): see the README.
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AppService {

    public static final String BASE = "/diversity/service";
    private final HttpServer server;
    private final JSONObject lists;
    private final PrintStream outbox;

    /**
     * Port 0 takes a free port.
     */
    public AppService(int port, String dataFile, PrintStream outbox) throws IOException, JSONException {
        this.lists = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        this.outbox = outbox;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE + "/app_link/", this::appList);
        server.createContext(BASE + "/forgot_password", this::forgotPassword);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    private void appList(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring((BASE + "/app_link/").length());
        JSONObject list = lists.optJSONObject(name);
        if (list == null) {
            answer(exchange, 404, "{\"status\":\"false\",\"message\":\"no list " + name + "\"}");
        } else {
            answer(exchange, 200, list.toString());
        }
    }

    private void forgotPassword(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], "UTF-8"), field.length < 2 ? "" : URLDecoder.decode(field[1], "UTF-8"));
        }
        String email = form.getOrDefault("email", "");
        String code = form.getOrDefault("code", "");
        if (!"POST".equals(exchange.getRequestMethod()) || email.isEmpty() || code.isEmpty()) {
            answer(exchange, 400, "{\"status\":\"false\",\"message\":\"email and code are needed\"}");
            return;
        }
        synchronized (outbox) {
            outbox.print("To: " + email + "\nSubject: Your recovery code\n\n"
                    + "Your recovery code is " + code + ". Type it on the lock screen to set a new passcode.\n\n");
            outbox.flush();
        }
        answer(exchange, 200, "{\"status\":\"true\"}");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream outbox = args.length > 2 ? new PrintStream(new FileOutputStream(args[2], true), true, "UTF-8") : System.out;
        System.out.println("Serving " + new AppService(Integer.parseInt(args[0]), args[1], outbox).url());
    }
}
