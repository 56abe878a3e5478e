// Stands in for the app's backend (a small working replacement), serving the endpoints the app calls
// from an in-memory Store loaded from stubs/server/seed.json.
//
// API for tests:
//   StubServer s = StubServer.start(18086);            // binds 127.0.0.1; port 0 picks a free port
//   StubServer.start(port, "path/to/seed.json");       // another seed (default: system property
//                                                       // "stub.seed", else stubs/server/seed.json)
//   s.port(); s.baseUrl();                             // "http://127.0.0.1:<port>/"
//   s.store()                                          // the Store: tables.get("orders"), find(...),
//                                                       // smsCodes, outbox, files
//   s.stop();
// Run alone: java -cp <classes>:<gson.jar> server.StubServer [port] [seed]   (port default 18086)
//
// Every endpoint answers {"ErrCode":0,"ErrMsg":...,"Response":...}; wrong input gets a non-zero
// ErrCode and a Chinese ErrMsg. GET /files/<name> serves seed pictures and uploaded images.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
    private final HttpServer http;
    private final Store store;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port, String seed) throws IOException {
        store = Store.load(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(store, this);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return start(port, System.getProperty("stub.seed", "stubs/server/seed.json"));
    }

    public static StubServer start(int port, String seed) throws IOException {
        return new StubServer(port, seed);
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("files/")) {
                body = store.files.get(path);
                type = "image/png";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else {
                Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
                boolean post = ex.getRequestMethod().equals("POST");
                if (post) {
                    q.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                }
                Object reply;
                if (!api.has(path)) {
                    status = 404;
                    reply = Api.envelope(404, "接口不存在", null);
                } else if (post != path.equals("api/PublicData/UploadImg")) {
                    status = 405;
                    reply = Api.envelope(405, "请求方式不正确", null);
                } else {
                    synchronized (store) {
                        reply = api.call(path, q);
                    }
                }
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = gson.toJson(Api.envelope(500, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parse(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                q.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18086;
        StubServer s = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("StubServer listening on " + s.baseUrl());
    }
}
