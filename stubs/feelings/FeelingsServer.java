// Stand-in for the app's feelings server, which can't be had. At /feelings it answers the JSON
// array [{"url": "..."}, ...] that SochAcitivity parses, one item per picture file of a folder,
// and it serves those files under /pictures/. Run on its own (port and folder are optional):
//   java stubs/feelings/FeelingsServer.java 8080 stubs/feelings/pictures
package feelings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeelingsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/feelings/pictures");
        start(port, folder);
        System.out.println("Feelings at http://localhost:" + port + "/feelings, pictures from " + folder);
    }

    /** Starts the server on the port (0 for a free one) with the pictures of the folder. */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/feelings", exchange -> {
            // The urls name the host that the client reached this server by.
            String host = exchange.getRequestHeaders().getFirst("Host");
            List<String> items = new ArrayList<>();
            for (String name : pictures(folder)) {
                items.add("{\"url\": \"http://" + host + "/pictures/" + name + "\"}");
            }
            send(exchange, 200, "application/json",
                    ("[" + String.join(", ", items) + "]").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/pictures/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/pictures/".length());
            if (!pictures(folder).contains(name)) {
                send(exchange, 404, "text/plain", "No such picture".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg",
                    Files.readAllBytes(new File(folder, name).toPath()));
        });
        server.start();
        return server;
    }

    /** The picture files of the folder, by name. */
    private static List<String> pictures(File folder) {
        List<String> names = new ArrayList<>();
        String[] files = folder.list();
        for (String name : files == null ? new String[0] : files) {
            if (name.matches("(?i).+\\.(png|jpe?g)")) {
                names.add(name);
            }
        }
        Collections.sort(names);
        return names;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
