package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the image API server: serves a folder in which each sub-folder is a category and
 * each image file in it a wallpaper.
 * GET /api/categories, GET /api/wallpapers?category=NAME, GET /images/CATEGORY/FILE.
 */
public class ImageServer {

    private final File root;
    private final HttpServer server;

    public ImageServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/categories", exchange -> sendJson(exchange, categories()));
        server.createContext("/api/wallpapers", exchange -> sendJson(exchange, wallpapers(category(exchange))));
        server.createContext("/images/", this::sendImage);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private List<Map<String, String>> categories() {
        List<Map<String, String>> list = new ArrayList<>();
        File[] folders = root.listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            Map<String, String> category = new LinkedHashMap<>();
            category.put("name", folder.getName());
            category.put("wallpapers_cnt", String.valueOf(images(folder).length));
            list.add(category);
        }
        return list;
    }

    private List<Map<String, String>> wallpapers(String category) {
        List<Map<String, String>> list = new ArrayList<>();
        File folder = new File(root, category);
        for (File image : folder.isDirectory() ? images(folder) : new File[0]) {
            list.add(Map.of("image", url() + "/images/" + encode(category) + "/" + encode(image.getName())));
        }
        return list;
    }

    private static File[] images(File folder) {
        File[] images = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g)"));
        Arrays.sort(images);
        return images;
    }

    private static String category(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("category=")) {
                return URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String encode(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void sendImage(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath().substring("/images/".length()));
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
