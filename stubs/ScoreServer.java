/*
 * Stand-in for the game's server, www.examplesoft.example, which is not rebuilt here. It keeps
 * in memory the scores sent to backend/submitscore.asp (name and score in the query) and answers
 * backend/globalhighscore1.asp with the highest ten as rows "rank name score" joined by "~~".
 * The game keeps its URLs; the JVM settings http.proxyHost and http.proxyPort send them here.
 * Run: java -cp target/classes ScoreServer [port], the port 8080 by default.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class ScoreServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Score server on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        List<Object[]> scores = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            int status = 200;
            String reply = "";
            synchronized (scores) {
                if (path.endsWith("/submitscore.asp") && query.containsKey("score")) {
                    try {
                        scores.add(new Object[] {query.get("name"), Integer.valueOf(query.get("score"))});
                        scores.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
                    } catch (NumberFormatException ex) {
                        status = 400;
                    }
                } else if (path.endsWith("/globalhighscore1.asp")) {
                    StringJoiner rows = new StringJoiner("~~");
                    for (int i = 0; i < scores.size() && i < 10; i++) {
                        rows.add((i + 1) + " " + scores.get(i)[0] + " " + scores.get(i)[1]);
                    }
                    reply = rows.toString();
                } else {
                    status = 404;
                }
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
