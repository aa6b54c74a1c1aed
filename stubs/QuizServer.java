// Stand-in for the quiz server that the app posts to (quiz-server.example), which can't be had here.
// Start: java stubs/QuizServer.java [port]   (port 80 by default, since the app's URLs name none)
// It listens on 127.0.0.1 only, decodes the form, and answers "ok" to a contribution that has content,
// good answer and other answer 1, and to an error report that has id and error; it records each
// accepted one as a line in contrib.txt or error_report.txt in the folder where it runs.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuizServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/contrib.php", exchange -> handle(exchange, "contrib.txt",
                List.of("content", "good answer", "other answer 1")));
        server.createContext("/error_report.php", exchange -> handle(exchange, "error_report.txt",
                List.of("id", "error")));
        server.start();
        System.out.println("Quiz server stand-in on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange, String record, List<String> required) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String answer = "nok";
        if ("POST".equals(exchange.getRequestMethod())
                && required.stream().allMatch(key -> !form.getOrDefault(key, "").isEmpty())) {
            String line = form + System.lineSeparator();
            Files.writeString(Paths.get(record), line, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            System.out.print(record + ": " + line);
            answer = "ok";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
