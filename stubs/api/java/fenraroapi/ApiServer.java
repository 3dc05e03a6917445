/*
 * Fenraro API replacement: a stand-in for the real Fenraro backend, for tests and the start
 * command. JDK HttpServer + Gson, data seeded from stubs/api/seed.json and kept in memory; every
 * mail it "sends" goes to the outbox (target/outbox/<n>.eml).
 */
package fenraroapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

import javax.imageio.*;

public class ApiServer {

    public static final int PORT = 8089;
    static final String BASE_URL = "http://localhost:" + PORT;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static ApiServer sRunning;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Api mApi;
    private final Path mOutboxDir = Paths.get("target", "outbox");
    private final List<String> mOutbox = new ArrayList<>();

    /** Port 8089, a fresh copy of stubs/api/seed.json, an emptied target/outbox. */
    public static synchronized ApiServer start() throws IOException {
        if (sRunning != null) sRunning.stop();
        sRunning = new ApiServer(Paths.get("stubs", "api", "seed.json"));
        return sRunning;
    }

    private ApiServer(Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, JsonObject.class);
        }
        mApi = new Api(seed, this);
        Files.createDirectories(mOutboxDir);
        try (Stream<Path> old = Files.list(mOutboxDir)) {
            for (Path p : (Iterable<Path>) old::iterator) Files.deleteIfExists(p);
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "fenraro-api");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
        synchronized (ApiServer.class) {
            if (sRunning == this) sRunning = null;
        }
    }

    public List<String> outbox() {
        synchronized (mOutbox) {
            return new ArrayList<>(mOutbox);
        }
    }

    public void setVersionLimits(String stopBelow, String warnBelow) {
        synchronized (mApi) {
            mApi.setVersionLimits(stopBelow, warnBelow);
        }
    }

    /** Lifetime of the access tokens issued from now on; a negative one issues them expired. */
    public void setTokenTtl(long seconds) {
        synchronized (mApi) {
            mApi.setTokenTtl(seconds);
        }
    }

    public void expireAccessTokens() {
        synchronized (mApi) {
            mApi.expireAccessTokens();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        start();
        System.out.println("Fenraro API replacement listening on " + BASE_URL);
        Thread.currentThread().join();
    }

    /** Writes one mail to the outbox (memory and target/outbox/<n>.eml). */
    void mail(String from, String to, String subject, String body) {
        String text = "From: " + from + "\nTo: " + to + "\nSubject: " + subject + "\n\n" + body + "\n";
        synchronized (mOutbox) {
            mOutbox.add(text);
            try {
                Files.write(mOutboxDir.resolve(mOutbox.size() + ".eml"), text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // region HTTP

    /** One parsed request; parameter names keep their "[]" suffix. */
    static class Req {
        String method, path, auth;
        Map<String, List<String>> params = new LinkedHashMap<>();
        JsonObject json;
        JsonObject user;        // set by Api after the Bearer check
        String accessToken;

        /** First non-blank value of name or name[], trimmed; null when absent. */
        String get(String name) {
            List<String> all = all(name);
            return all.isEmpty() ? null : all.get(0);
        }

        /** Non-blank values of name and name[]. */
        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            for (String key : new String[]{name, name + "[]"}) {
                for (String v : params.getOrDefault(key, Collections.emptyList())) {
                    if (v != null && !v.trim().isEmpty()) out.add(v.trim());
                }
            }
            return out;
        }

        boolean has(String name) {
            return params.containsKey(name);
        }
    }

    /** An answer that is not 200: status plus JSON body. */
    static class ApiError extends RuntimeException {
        final int status;
        final JsonElement body;

        ApiError(int status, JsonElement body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") && path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (method.equals("GET") && path.startsWith("/pdf/")) {
                send(ex, 200, "application/pdf", pdf(path));
                return;
            }
            Req r = new Req();
            r.method = method;
            r.path = path;
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("application/x-www-form-urlencoded")) {
                parseForm(text, r.params);
            } else if (type.contains("json") && !text.isBlank()) {
                r.json = GSON.fromJson(text, JsonObject.class);
            }
            if (method.equals("GET") && path.startsWith("/news/")) {
                String html;
                synchronized (mApi) {
                    html = mApi.newsPage(path.substring(6));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8",
                        (html == null ? "<html><body>Not found</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int status = 200;
            JsonElement out;
            try {
                synchronized (mApi) {
                    out = mApi.handle(r);
                }
            } catch (ApiError e) {
                status = e.status;
                out = e.body;
            }
            send(ex, status, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // endregion

    // region placeholder media

    private static final int[] PALETTE = {0xE8C07D, 0xC9854F, 0x9C5B3B, 0xF2DFB3, 0xB7C68B, 0x8FB1C9, 0xD9A5A0};
    private static final Map<Integer, byte[]> PNG_CACHE = new LinkedHashMap<>();

    /** A small solid-colour PNG; the colour depends on the path. */
    static synchronized byte[] png(String path) throws IOException {
        int rgb = PALETTE[Math.floorMod(path.hashCode(), PALETTE.length)];
        byte[] cached = PNG_CACHE.get(rgb);
        if (cached != null) return cached;
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        PNG_CACHE.put(rgb, out.toByteArray());
        return out.toByteArray();
    }

    /** A one-page PDF naming the document path (datasheets, flyers, preparations). */
    static byte[] pdf(String path) {
        String text = "BT /F1 14 Tf 60 760 Td (Fenraro " + path.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // endregion
}
