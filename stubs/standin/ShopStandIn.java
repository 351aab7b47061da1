// Stand-in for the shop's backend (shop JSON API, image server, page-view metrics, A/B service), which cannot be had here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Answers every GET on one local HTTP server from fixed data rather than live shop data: a path
 * maps to the same-named .json file under the data folder, /images/ returns a solid-colour PNG of
 * the requested size whose colour comes from the name's hash, and /pageview only prints and
 * records the query string; any other method or unknown path gets 404.
 */
public class ShopStandIn {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dataDir;
    private final List<String> pageViews = Collections.synchronizedList(new ArrayList<>());

    private ShopStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ShopStandIn start(int port, File dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new ShopStandIn(port, dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<String> getPageViews() {
        synchronized (pageViews) {
            return new ArrayList<>(pageViews);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/pageview")) {
                pageView(ex, query == null ? "" : query);
            } else if (path.startsWith("/images/") && path.length() > 8) {
                image(ex, path.substring(8), query);
            } else {
                File file = new File(dataDir, path + ".json");
                boolean found = path.length() > 1 && file.isFile();
                send(ex, found ? 200 : 404, found ? "application/json; charset=utf-8" : "text/plain",
                        found ? Files.readAllBytes(file.toPath()) : "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void pageView(HttpExchange ex, String query) throws IOException {
        System.out.println("page view: " + param(query, "pi") + " | ab=" + param(query, "ab") + "  (" + query + ")");
        pageViews.add(query);
        send(ex, 200, "text/plain", new byte[0]);
    }

    private void image(HttpExchange ex, String name, String query) throws IOException {
        String s = param(query == null ? "" : query, "size");
        int size = s.isEmpty() ? 100 : Integer.parseInt(s);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB); // opaque
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, name.hashCode() & 0xFFFFFF);
        img.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static String param(String query, String key) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        ShopStandIn s = start(port, dir);
        System.out.println("shop stand-in on http://127.0.0.1:" + s.getPort() + "/ serving " + dir.getAbsolutePath());
    }
}
