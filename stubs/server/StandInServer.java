// Stand-in for the game's online servers (global high scores, ads, analytics, feedback): local runs and tests only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Run: {@code java stubs/server/StandInServer.java [port]} (default 8765, localhost only).
 * In a test: {@code HttpServer s = StandInServer.start(port); ... s.stop(0);} and read the public lists below,
 * or GET /received for the same as text.
 *
 * POST /scores     UUID=&fname=&score=  -> keeps each UUID's best score, answers the top 30 as name|score| pairs
 *                  (blank pairs when fewer) and then rank| (the sender's place, NA when unknown)
 * POST /ad         the ad request (adLocation, screenWidth, ...) -> an ad in the tag format, banner sized to the screen
 * POST /ad/zone    the fallback ad request (sw, sh, ...) -> the same ad in the JSON-like zone format
 * GET  /ad/image.png?id=&w=&h=, /ad/beacon?id=, /ad/click?id= -> the banner PNG (chunked), the impression beacon, the click page
 * GET  /__utm.gif?...   analytics requests; POST /feedback feedback=...; GET /page/NAME pages opened in the browser
 */
public final class StandInServer {
    public static final int DEFAULT_PORT = 8765;

    public static final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> analytics = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> adRequests = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> beacons = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> clicks = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());
    /** UUID -> {name, score as sent}. */
    public static final Map<String, String[]> scores = new LinkedHashMap<String, String[]>();

    private static int adCount;

    public static HttpServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scores", StandInServer::scores);
        server.createContext("/ad", StandInServer::ad);
        server.createContext("/__utm.gif", StandInServer::analytics);
        server.createContext("/feedback", StandInServer::feedback);
        server.createContext("/page/", StandInServer::page);
        server.createContext("/received", StandInServer::received);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }

    private static void scores(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(readBody(ex));
        String uuid = form.get("UUID");
        String name = form.get("fname");
        String score = form.get("score");
        StringBuilder out = new StringBuilder();
        synchronized (scores) {
            if (uuid != null && name != null && isNumber(score)) {
                String[] old = scores.get(uuid);
                if (old == null || Double.parseDouble(score) >= Double.parseDouble(old[1])) {
                    scores.put(uuid, new String[] {clean(name), clean(score)});
                } else {
                    old[0] = clean(name);
                }
            }
            List<Map.Entry<String, String[]>> ranking = new ArrayList<Map.Entry<String, String[]>>(scores.entrySet());
            Collections.sort(ranking, new Comparator<Map.Entry<String, String[]>>() {
                public int compare(Map.Entry<String, String[]> a, Map.Entry<String, String[]> b) {
                    return Double.compare(Double.parseDouble(b.getValue()[1]), Double.parseDouble(a.getValue()[1]));
                }
            });
            String rank = "NA";
            for (int i = 0; i < ranking.size(); i++) {
                if (i < 30) {
                    out.append(ranking.get(i).getValue()[0]).append('|').append(ranking.get(i).getValue()[1]).append('|');
                }
                if (ranking.get(i).getKey().equals(uuid)) {
                    rank = String.valueOf(i + 1);
                }
            }
            for (int i = ranking.size(); i < 30; i++) {
                out.append("||");
            }
            out.append(rank).append('|');
        }
        send(ex, 200, "text/plain", out.toString().getBytes("ISO-8859-1"));
    }

    private static void ad(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/ad") || path.equals("/ad/zone")) {
            String body = readBody(ex);
            adRequests.add(path + " " + body);
            Map<String, String> form = parseForm(body);
            boolean zone = path.equals("/ad/zone");
            int width = toInt(form.get(zone ? "sw" : "screenWidth"), 240);
            int height = toInt(form.get(zone ? "sh" : "screenHeight"), 320);
            int id;
            synchronized (StandInServer.class) {
                id = ++adCount;
            }
            String image = base + "/ad/image.png?id=" + id + "&w=" + (width * 80 / 100) + "&h=" + (height * 60 / 100);
            String beacon = base + "/ad/beacon?id=" + id;
            String click = base + "/ad/click?id=" + id;
            String reply;
            if (zone) {
                reply = "{\"render\":{\"type\":\"image\",\"data\":\"" + image + "\",\"notify\":\"" + beacon + "\"},"
                        + "\"action\":{\"data\":\"" + click + "\"}}";
            } else {
                String where = form.get("adLocation");
                reply = "<ad><id>" + id + "</id><type>ad</type><isMandatory>false</isMandatory><adType>banner</adType>"
                        + "<clickText>Go</clickText><skipText>Skip</skipText><clickWait>8000</clickWait>"
                        + "<beaconList><count>1</count><1>" + beacon + "</1></beaconList>"
                        + "<isResize>false</isResize><isMaintainAspectRatio>true</isMaintainAspectRatio>"
                        + "<rotation>0</rotation><scale>1</scale><showFullScreen>false</showFullScreen>"
                        + "<isFlipButtons>false</isFlipButtons><action>0</action><actionT>2000</actionT>"
                        + "<clickUrl>" + click + "</clickUrl><imgUrl>" + image + "</imgUrl>"
                        + "<title>Ad " + id + "</title><text>" + where + " ad for " + form.get("appName") + "</text>"
                        + "<bgColor>000000</bgColor><textColor>ffffff</textColor></ad>";
            }
            send(ex, 200, "text/plain", reply.getBytes("ISO-8859-1"));
        } else if (path.equals("/ad/image.png")) {
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            int w = Math.max(1, Math.min(2000, toInt(query.get("w"), 192)));
            int h = Math.max(1, Math.min(2000, toInt(query.get("h"), 192)));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(40, 120, 40));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.YELLOW);
            g.drawRect(0, 0, w - 1, h - 1);
            g.drawString("AD " + query.get("id"), 10, h / 2);
            g.dispose();
            // streamed as it is encoded, with no length (chunked), as ad servers may send it
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, 0);
            ImageIO.write(img, "png", ex.getResponseBody());
            ex.getResponseBody().close();
        } else if (path.equals("/ad/beacon")) {
            beacons.add(String.valueOf(parseForm(ex.getRequestURI().getRawQuery()).get("id")));
            send(ex, 200, "text/plain", "ok".getBytes("ISO-8859-1"));
        } else if (path.equals("/ad/click")) {
            String id = String.valueOf(parseForm(ex.getRequestURI().getRawQuery()).get("id"));
            clicks.add(id);
            send(ex, 200, "text/html", ("<html><body>Stand-in advertiser page for ad " + id + "</body></html>").getBytes("ISO-8859-1"));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes("ISO-8859-1"));
        }
    }

    private static void analytics(HttpExchange ex) throws IOException {
        readBody(ex);
        analytics.add(String.valueOf(ex.getRequestURI().getRawQuery()));
        send(ex, 200, "text/plain", "ok".getBytes("ISO-8859-1"));
    }

    private static void feedback(HttpExchange ex) throws IOException {
        String text = parseForm(readBody(ex)).get("feedback");
        if (text == null) {
            send(ex, 400, "text/plain", "no feedback".getBytes("ISO-8859-1"));
            return;
        }
        feedback.add(text);
        send(ex, 200, "text/plain", "ok".getBytes("ISO-8859-1"));
    }

    private static void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length());
        pages.add(name);
        send(ex, 200, "text/html", ("<html><body>Stand-in page: " + name + "</body></html>").getBytes("ISO-8859-1"));
    }

    private static void received(HttpExchange ex) throws IOException {
        StringBuilder out = new StringBuilder();
        synchronized (scores) {
            for (Map.Entry<String, String[]> e : scores.entrySet()) {
                out.append("score: ").append(e.getKey()).append(' ').append(e.getValue()[0]).append(' ').append(e.getValue()[1]).append('\n');
            }
        }
        list(out, "feedback", feedback);
        list(out, "analytics", analytics);
        list(out, "ad", adRequests);
        list(out, "beacon", beacons);
        list(out, "click", clicks);
        list(out, "page", pages);
        send(ex, 200, "text/plain; charset=UTF-8", out.toString().getBytes("UTF-8"));
    }

    private static void list(StringBuilder out, String label, List<String> lines) {
        synchronized (lines) {
            for (String line : lines) {
                out.append(label).append(": ").append(line).append('\n');
            }
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), "ISO-8859-1");
    }

    /** a=b&c=d into a map; values are URL-decoded when they decode (the game sends some of them raw). */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (text == null) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException e) {
            return value;
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String clean(String text) {
        return text.replace('|', '/');
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int toInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
