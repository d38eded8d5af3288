// Stand-in for the effect server that the app uploads to and asks for effects, which can't be had
// here. Listens on port 80 of this machine; stubs/hosts points the app's host at it. The real
// server's art renderer is not rebuilt: each effect is a plain per-pixel transform.
package effectserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class EffectServer {
    /** The paths of the requests received, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, BufferedImage> pictures = Collections.synchronizedMap(new HashMap<String, BufferedImage>());
    private static final Map<String, byte[]> results = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private static HttpServer server;

    /** Starts the server once per JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/effect/upload", EffectServer::upload);
        server.createContext("/effect/apply", EffectServer::apply);
        server.createContext("/result/", EffectServer::result);
        server.start();
    }

    private static void upload(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] file = type == null || !type.contains("boundary=") ? null
                : formPart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), "imgFile");
        BufferedImage picture = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        if (picture == null) {
            reply(exchange, failure(file == null ? "imgFile is missing." : "imgFile is not a picture."));
            return;
        }
        String picid = "pic" + pictures.size();
        pictures.put(picid, picture);
        reply(exchange, "{\"code\":0,\"status\":true,\"msg\":\"uploaded\",\"data\":{\"picid\":\"" + picid + "\"}}");
    }

    private static void apply(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        BufferedImage picture = pictures.get(query.get("imgpath"));
        int effect;
        try {
            effect = Integer.parseInt(query.get("id"));
        } catch (NumberFormatException e) {
            effect = 0;
        }
        if (picture == null || effect < 1 || effect > 6) {
            reply(exchange, failure(picture == null ? "Unknown picture." : "Unknown effect."));
            return;
        }
        BufferedImage out = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                out.setRGB(x, y, transform(effect, picture.getRGB(x, y)));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        String path = "/result/" + results.size() + ".png";
        results.put(path, png.toByteArray());
        String host = exchange.getRequestHeaders().getFirst("Host");
        reply(exchange, "{\"code\":0,\"status\":true,\"msg\":\"done\",\"data\":{\"url\":\"http://" + host + path + "\"}}");
    }

    private static void result(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        byte[] png = results.get(exchange.getRequestURI().getPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
        if (png != null) {
            exchange.getResponseBody().write(png);
        }
        exchange.close();
    }

    /** The per-pixel transform of effects 1 to 6: mono, sepia, invert, warm, cool, bright. */
    public static int transform(int effect, int rgb) {
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        switch (effect) {
            case 1:
                r = g = b = (r + g + b) / 3;
                break;
            case 2:
                int grey = (r + g + b) / 3;
                r = grey + 40;
                g = grey + 20;
                b = grey - 20;
                break;
            case 3:
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;
                break;
            case 4:
                r += 50;
                b -= 50;
                break;
            case 5:
                r -= 50;
                b += 50;
                break;
            default:
                r += 70;
                g += 70;
                b += 70;
        }
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }

    /** The body of the multipart form part with this name, or null. */
    private static byte[] formPart(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                String data = part.substring(headerEnd + 4);
                return data.substring(0, data.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String failure(String msg) {
        return "{\"code\":1,\"status\":false,\"msg\":\"" + msg + "\",\"data\":{}}";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
