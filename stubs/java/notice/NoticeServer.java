// Stand-in for the notice and quote servers the app asks for its version, announcement and quote.
package notice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class NoticeServer {

    /** Starts the server on the loopback address; the files in folder are read at each request. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                if (path.equals("/notes/version")) {
                    send(exchange, 200, "application/json; charset=utf-8",
                        Files.readAllBytes(new File(folder, "version.json").toPath()));
                } else if (path.equals("/notes/announcement")) {
                    send(exchange, 200, "application/json; charset=utf-8",
                        Files.readAllBytes(new File(folder, "announcement.json").toPath()));
                } else if (path.equals("/") && "encode=text".equals(query)) {
                    // Only the exact query encode=text is answered here, with one random line of a
                    // local file; any other query, or none, falls through to the 404. The public
                    // quote service answers those requests too, and its default reply is JSON.
                    List<String> lines = Files.readAllLines(
                        new File(folder, "hitokoto.txt").toPath(), StandardCharsets.UTF_8);
                    String line = lines.get(ThreadLocalRandom.current().nextInt(lines.size()));
                    send(exchange, 200, "text/plain; charset=utf-8",
                        line.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8",
                        "not found".getBytes(StandardCharsets.UTF_8));
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
        throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** args[0] the port (default 8765), args[1] the folder (default stubs/notice). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/notice");
        HttpServer server = start(port, folder);
        System.out.println("NoticeServer listening on http://127.0.0.1:"
            + server.getAddress().getPort() + "/ serving " + folder.getAbsolutePath());
    }
}
