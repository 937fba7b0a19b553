/*
 * STAND-IN for the PAM server's connector registry, which PAMServletContainer registers with.
 * The PAM server itself commands target machines and is not rebuilt here; this small program
 * only keeps registrations in memory so that a connector can start and stop against it.
 *
 * Start: java stubs/registry/PamRegistry.java <port>   (listens on 127.0.0.1:<port>/registry/connectors)
 *   POST   /registry/connectors         stores the connector JSON: 201, or 400 when it has no "name"
 *   HEAD   /registry/connectors         200
 *   DELETE /registry/connectors/<name>  200 and forgets it, or 404 when unknown
 *   GET    /registry/connectors         lists what is registered
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PamRegistry {

    static final String PATH = "/registry/connectors";
    static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"");
    static final Map<String, String> CONNECTORS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java stubs/registry/PamRegistry.java <port>");
            System.exit(2);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext(PATH, PamRegistry::handle);
        server.start();
        System.out.println("registry stand-in on http://127.0.0.1:" + args[0] + PATH);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        int status;
        String answer = "";
        if ("POST".equals(method) && PATH.equals(path)) {
            Matcher name = NAME.matcher(body);
            if (name.find()) {
                CONNECTORS.put(name.group(1), body);
                status = 201;
            } else {
                status = 400;
            }
        } else if ("HEAD".equals(method)) {
            status = 200;
        } else if ("DELETE".equals(method) && path.startsWith(PATH + "/")) {
            status = CONNECTORS.remove(path.substring(PATH.length() + 1)) != null ? 200 : 404;
        } else if ("GET".equals(method)) {
            status = 200;
            answer = "[" + String.join(",", CONNECTORS.values()) + "]";
        } else {
            status = 405;
        }
        System.out.println(method + " " + path + (body.isEmpty() ? "" : " " + body) + " -> " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, "HEAD".equals(method) || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
