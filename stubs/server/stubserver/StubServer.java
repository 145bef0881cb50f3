// Local stand-in server for the app's remote APIs, which are not served: text translation, speech
// synthesis (espeak-ng), picture translation (tesseract), speech recognition + translation for the
// speech SDK stand-in, and static files such as the ad config. It translates with words.tsv.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Serves each request on daemon threads from one loopback HttpServer. handle sends the request by
 * path to the text translate, speech synthesis, picture and speech handlers, or else to a file
 * under the stubs server folder, and turns any exception into a 500 whose body is the exception
 * text. The handlers share the root folder and word table that open loads, so open runs before any
 * request. Translations come from WordTable rather than a translation engine, and speech and text
 * recognition come from running the espeak-ng and tesseract commands.
 */
public final class StubServer {
    private static final Set<String> LANGUAGES = Set.of("zh", "en", "yue", "jp", "kor", "fra", "spa", "ru",
            "de", "it", "pt", "th", "ara", "vie", "cht", "uk", "auto");
    private static final Map<String, String> VOICES = Map.ofEntries(Map.entry("zh", "cmn"),
            Map.entry("cht", "cmn"), Map.entry("yue", "yue"), Map.entry("en", "en"), Map.entry("uk", "en-gb"),
            Map.entry("jp", "ja"), Map.entry("kor", "ko"), Map.entry("fra", "fr"), Map.entry("spa", "es"),
            Map.entry("ru", "ru"), Map.entry("de", "de"), Map.entry("it", "it"), Map.entry("pt", "pt"),
            Map.entry("th", "th"), Map.entry("ara", "ar"), Map.entry("vie", "vi"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static String url;
    private static Path root;
    private static WordTable words;

    private StubServer() {
    }

    /** Starts the server once per JVM on an ephemeral loopback port and points translate.host at it. */
    public static synchronized String start() throws IOException {
        if (url == null) {
            HttpServer server = open(0);
            // The server's dispatcher thread takes the daemon flag of the thread that starts it,
            // so that a test JVM can end while it runs.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            url = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("translate.host", url);
        }
        return url;
    }

    /** Runs the server by hand on the port given as args[0]. */
    public static void main(String[] args) throws IOException {
        HttpServer server = open(Integer.parseInt(args[0]));
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static HttpServer open(int port) throws IOException {
        root = Paths.get(System.getProperty("stubs.dir", "stubs"), "server");
        words = new WordTable(root.resolve("words.tsv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", StubServer::handle);
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            switch (exchange.getRequestURI().getPath()) {
                case "/api/trans/vip/translate":
                    translate(exchange, body);
                    break;
                case "/api/trans/sdk/tts":
                    tts(exchange);
                    break;
                case "/api/trans/sdk/picture":
                    picture(exchange, body);
                    break;
                case "/v2":
                    speech(exchange, body);
                    break;
                default:
                    file(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The general translate API: one trans_result entry per line of q. */
    private static void translate(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        String q = params.get("q");
        String from = params.get("from");
        String to = params.get("to");
        // Only q, from and to are checked here. The real translate API also rejects a request
        // whose appid, salt or sign is missing or wrong, but this stub never reads those
        // parameters, so any credentials pass.
        if (isEmpty(q) || isEmpty(from) || isEmpty(to)) {
            sendJson(exchange, error("54000", "PARAM_FROM_TO_OR_Q_IS_NULL"));
            return;
        }
        if (!LANGUAGES.contains(from)) {
            sendJson(exchange, error("58001", "INVALID_FROM_PARAM"));
            return;
        }
        if (!LANGUAGES.contains(to) || "auto".equals(to)) {
            sendJson(exchange, error("58001", "INVALID_TO_PARAM"));
            return;
        }
        // Each line of q is then looked up in the word table on its own, not translated as a whole
        // text by a model. Unlike the real service, from never comes back as anything but the
        // given code, zh or en.
        from = resolve(from, q);
        boolean tts = "1".equals(params.get("tts"));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray results = new JsonArray();
        for (String line : q.split("\n")) {
            line = line.replace("\r", "");
            String dst = words.translate(line, from, to);
            JsonObject result = new JsonObject();
            result.addProperty("src", line);
            result.addProperty("dst", dst);
            if (tts) {
                result.addProperty("src_tts", ttsUrl(base, line, from));
                result.addProperty("dst_tts", ttsUrl(base, dst, to));
            }
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("from", from);
        answer.addProperty("to", to);
        answer.add("trans_result", results);
        sendJson(exchange, answer);
    }

    private static String ttsUrl(String base, String text, String lang) {
        return base + "/api/trans/sdk/tts?q=" + URLEncoder.encode(text, StandardCharsets.UTF_8)
                + "&from=" + lang + "&to=" + lang;
    }

    /** Speech synthesis: the WAV that espeak-ng makes of q in the voice of `to`. */
    private static void tts(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        String q = params.get("q");
        if (isEmpty(q)) {
            // The player takes only this exact type for a JSON error.
            send(exchange, 200, "application/json", GSON.toJson(error("54000", "PARAM_Q_IS_NULL")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] wav = speak(q, params.get("to"));
        if (wav == null) {
            send(exchange, 500, "text/plain; charset=utf-8", "espeak-ng failed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "audio/wav", wav);
    }

    /** The WAV bytes, or null when espeak-ng fails. */
    private static byte[] speak(String text, String lang) throws IOException {
        String voice = VOICES.getOrDefault(lang == null ? "" : lang, "en");
        byte[] wav = run(List.of("espeak-ng", "-v", voice, "--stdout", "--", text));
        return wav == null || wav.length == 0 ? null : wav;
    }

    /** Picture translation: tesseract reads the lines of the image part; each is translated. */
    private static void picture(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? ""
                : type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        Map<String, byte[]> parts = boundary.isEmpty() ? new HashMap<>() : multipart(body, boundary);
        byte[] image = parts.get("image");
        if (image == null || image.length == 0) {
            sendJson(exchange, error("54000", "PARAM_IMAGE_IS_NULL"));
            return;
        }
        String from = text(parts.get("from"));
        String to = text(parts.get("to"));
        String langs = "zh".equals(from) ? "chi_sim" : "en".equals(from) ? "eng" : "eng+chi_sim";
        Path file = Files.createTempFile("stub-picture", ".jpg");
        byte[] out;
        try {
            Files.write(file, image);
            out = run(List.of("tesseract", file.toString(), "stdout", "-l", langs));
        } finally {
            Files.deleteIfExists(file);
        }
        List<String> lines = new ArrayList<>();
        for (String line : out == null ? new String[0] : new String(out, StandardCharsets.UTF_8).split("\n")) {
            // tesseract puts spaces between Chinese characters.
            line = line.trim().replaceAll("(?<=\\p{IsHan})\\s+(?=\\p{IsHan})", "");
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            sendJson(exchange, error("69003", "no text recognised"));
            return;
        }
        from = resolve(from, String.join("\n", lines));
        JsonArray content = new JsonArray();
        List<String> dsts = new ArrayList<>();
        for (String line : lines) {
            String dst = words.translate(line, from, to);
            dsts.add(dst);
            JsonObject item = new JsonObject();
            item.addProperty("src", line);
            item.addProperty("dst", dst);
            // Every line gets a fixed rectangle of zeros and a line count of 1, whatever its place
            // in the image. The real picture API reports where each piece of text sits, so client
            // code that draws boxes from rect gets nothing to place here.
            item.addProperty("rect", "0 0 0 0");
            item.addProperty("lineCount", 1);
            content.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("from", from);
        data.addProperty("to", to);
        data.addProperty("sumSrc", String.join("\n", lines));
        data.addProperty("sumDst", String.join("\n", dsts));
        data.add("content", content);
        JsonObject answer = error("0", "success");
        answer.add("data", data);
        sendJson(exchange, answer);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || body[start] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int name = headers.indexOf("name=\"");
                if (name >= 0) {
                    // The part's content ends with the CRLF before the next delimiter.
                    parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)),
                            Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)));
                }
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The speech SDK's decoder: `text` is what was heard; it is translated and spoken in `to`. */
    private static void speech(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            request = new JsonObject();
        }
        JsonObject pam = request.has("pam") && request.get("pam").isJsonObject()
                ? request.getAsJsonObject("pam") : new JsonObject();
        String from = string(pam, "from");
        String to = string(pam, "to");
        String text = string(request, "text");
        if (from.isEmpty() || to.isEmpty()) {
            sendJson(exchange, speechError(5, 5001, "invalid params"));
            return;
        }
        if (string(request, "pid").isEmpty()) {
            sendJson(exchange, speechError(4, 4004, "language not supported"));
            return;
        }
        if (text.trim().isEmpty()) {
            sendJson(exchange, speechError(7, 7001, "no speech"));
            return;
        }
        from = resolve(from, text);
        String translation = words.translate(text, from, to);
        byte[] wav = speak(translation, to);
        if (wav == null) {
            send(exchange, 500, "text/plain; charset=utf-8", "espeak-ng failed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject third = new JsonObject();
        third.addProperty("error_code", 0);
        third.addProperty("error_msg", "success");
        third.addProperty("lang_from", from);
        third.addProperty("lang_to", to);
        third.addProperty("asr_result", text);
        third.addProperty("trans_result", translation);
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.addProperty("sub_error", 0);
        answer.add("third_result", third);
        answer.addProperty("tts", Base64.getEncoder().encodeToString(wav));
        sendJson(exchange, answer);
    }

    private static JsonObject speechError(int error, int subError, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("sub_error", subError);
        answer.addProperty("error_msg", message);
        return answer;
    }

    /** Any other path: the file under <stubs.dir>/server, or 404. */
    private static void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(path.replaceFirst("^/+", ""));
        if (path.contains("..") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".json") ? "application/json; charset=utf-8" : Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    /** "auto" becomes zh when the text has a CJK character, else en. */
    private static String resolve(String from, String text) {
        if (!"auto".equals(from)) {
            return from;
        }
        // Auto detection knows only two answers. Text with any Han, Hiragana, Katakana or Hangul
        // character becomes zh, so Japanese or Korean text is reported as Chinese, and everything
        // else, for example "bonjour", becomes en.
        return text.codePoints().anyMatch(c -> {
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                    || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
        }) ? "zh" : "en";
    }

    /** Runs a command; its standard output, or null when it exits with an error. */
    private static byte[] run(List<String> command) throws IOException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out;
        try (InputStream in = process.getInputStream()) {
            out = in.readAllBytes();
        }
        try {
            return process.waitFor() == 0 ? out : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_msg", message);
        return answer;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, StandardCharsets.UTF_8).trim();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
