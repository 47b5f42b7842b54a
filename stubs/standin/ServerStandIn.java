// Stand-in for the product's server and for the OCR service (token and general_basic), which this
// machine cannot reach. One small HTTP server on loopback; the port is its first argument.
// - saveQuestion answers "#<name>" for the longest node name of the edition's concept tree found in
//   the question, else a "[]" not-found text.
// - 804msglogin/check is the trial check and always answers 试用时间已到.
// - checkActive is the licence check and always refuses ("exist" for a code it has seen before).
// - createActive answers a new machine id.
// - general_basic hands the image to Debian's tesseract and returns its lines as words_result.
package standin;

import com.mivevan.tree.TreeLoader;
import com.mivevan.tree.TreeNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class ServerStandIn {
    public static final Set<String> codesSeen = Collections.synchronizedSet(new HashSet<>());
    static final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ServerStandIn::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().split("/", -1);
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String body;
        if (path[1].equals("api") && path[3].equals("saveQuestion")) {
            body = answer(decode(path[7]), decode(path[10]), path[11].replace("*", "_"), path[12]);
        } else if (path[1].equals("804msglogin")) {
            body = "{\"data\":{\"msg\":\"试用时间已到\"}}";
        } else if (path[1].equals("api") && path[3].equals("checkActive")) {
            body = new JSONObject().put("data", new JSONObject().put("flag", false)
                    .put("mssg", codesSeen.add(path[4]) ? "invalid" : "exist")).toString();
        } else if (path[1].equals("api") && path[3].equals("createActive")) {
            body = UUID.randomUUID().toString().replace("-", "");
        } else if (path[1].equals("oauth")) {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            body = new JSONObject().put("access_token", token).put("expires_in", 2592000).toString();
        } else if (path[path.length - 1].equals("general_basic") && tokens.contains(query.replace("access_token=", ""))) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = recognize(Base64.getDecoder().decode(decode(form.substring(form.indexOf("image=") + 6))));
        } else if (path[path.length - 1].equals("general_basic")) {
            body = "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    // 问题中包含的最长结点名
    static String answer(String question, String edition, String size, String scale) {
        String tree = ServerStandIn.class.getClassLoader().getResource("resource/CST/for" + edition
                + "/ConceptualSubordinateTree" + size + "_" + scale + "%.txt").getPath();
        String best = "";
        for (Object node : TreeLoader.readLines(decode(tree))) {
            String name = ((TreeNode) node).getName();
            if (question.contains(name) && name.length() > best.length()) {
                best = name;
            }
        }
        String answer = best.isEmpty() ? "[]没有找到与该问题相关的功能" : "#" + best;
        return new JSONObject().put("data", new JSONObject().put("answer", answer)).toString();
    }

    // 由 tesseract 识别，按行返回，字段顺序同 general_basic
    static String recognize(byte[] jpeg) throws IOException {
        File image = File.createTempFile("ocr", ".jpg");
        Files.write(image.toPath(), jpeg);
        // A short picture (a box around a line or two) is read as one block of text.
        boolean block = javax.imageio.ImageIO.read(image).getHeight() <= 100;
        Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng", "--psm", block ? "6" : "3")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        image.delete();
        StringBuilder words = new StringBuilder();
        int count = 0;
        for (String line : text.split("\n")) {
            line = line.trim().replaceAll("(?<=\\p{IsHan}) +(?=\\p{IsHan})", "");
            if (!line.isEmpty()) {
                words.append(count++ == 0 ? "" : ",").append("{\"words\":").append(JSONObject.quote(line)).append("}");
            }
        }
        return "{\"log_id\":" + System.nanoTime() + ",\"words_result_num\":" + count + ",\"words_result\":[" + words + "]}";
    }
}
