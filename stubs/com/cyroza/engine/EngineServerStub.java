/*
 * Stand-in for the antivirus engine's servers, which can't be had: a plain JDK HTTP server on
 * 127.0.0.1 that serves the engine and signature-library update configurations and files from a
 * folder. Start it with
 *   java -cp target/classes com.cyroza.engine.EngineServerStub <folder> <threat list> [port]
 * and point the settings av.updateUrl.engine / av.updateUrl.siglib at http://127.0.0.1:<port>/...
 * and av.cloud.url at http://127.0.0.1:<port>/cloud/scan, where CloudLookupStub answers the cloud
 * look-up from the threat list.
 *
 * A request for <path>.conf answers the "key=value" file at <folder>/<path>.conf: when the version
 * the request names (query parameter v) is not older than the file's version, only
 * "latest=1"; otherwise the file, with a relative url made absolute on this server and size and
 * md5 filled in from the file it names when the configuration leaves them out. Any other path
 * answers the file at <folder>/<path>.
 */
package com.cyroza.engine;

import com.cyroza.engine.scan.extra.FileHasher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public final class EngineServerStub {
    private final HttpServer server;

    /** Starts serving the folder on 127.0.0.1; port 0 takes a free one. */
    public EngineServerStub(File folder, File threatList, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new FolderHandler(folder));
        server.createContext("/cloud/scan", new CloudLookupStub(threatList));
        server.start();
    }

    /** http://127.0.0.1:port */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: EngineServerStub <folder> <threat list> [port]");
            System.exit(2);
        }
        EngineServerStub stub = new EngineServerStub(new File(args[0]), new File(args[1]),
                args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("serving " + args[0] + " on " + stub.getUrl());
    }

    /** Answers an exchange with this status, content type and body. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class FolderHandler implements HttpHandler {
        private final File folder;

        FolderHandler(File folder) {
            this.folder = folder;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                URI uri = exchange.getRequestURI();
                File file = new File(folder, uri.getPath()).getCanonicalFile();
                if (!file.getPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else if (file.getName().endsWith(".conf")) {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    String dir = uri.getPath().substring(0, uri.getPath().lastIndexOf('/') + 1);
                    send(exchange, 200, "text/plain; charset=utf-8",
                            conf(file, query(uri, "v"), "http://" + host + dir).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            } finally {
                exchange.close();
            }
        }

        private static String conf(File file, String clientVersion, String base) throws IOException {
            Properties conf = new Properties();
            try (FileReader reader = new FileReader(file)) {
                conf.load(reader);
            }
            String version = conf.getProperty("version", "");
            if (clientVersion != null && compare(clientVersion, version) >= 0) {
                return "latest=1\nversion=" + version + "\n";
            }
            String url = conf.getProperty("url");
            if (url != null && !url.contains("://")) {
                File target = new File(file.getParentFile(), url);
                if (target.isFile()) {
                    conf.putIfAbsent("size", String.valueOf(target.length()));
                    conf.putIfAbsent("md5", FileHasher.hash(target.getPath()));
                }
                conf.setProperty("url", base + url);
            }
            StringBuilder out = new StringBuilder();
            for (String name : conf.stringPropertyNames()) {
                out.append(name).append('=').append(conf.getProperty(name)).append('\n');
            }
            return out.toString();
        }

        /** Dotted numeric versions compared part by part; anything else (e.g. "total") is older. */
        private static int compare(String a, String b) {
            if (!a.matches("[0-9.]+") || !b.matches("[0-9.]+")) {
                return -1;
            }
            String[] x = a.split("\\.");
            String[] y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
                long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
                if (p != q) {
                    return p < q ? -1 : 1;
                }
            }
            return 0;
        }

        private static String query(URI uri, String name) {
            String query = uri.getQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith(name + "=")) {
                        return pair.substring(name.length() + 1);
                    }
                }
            }
            return null;
        }
    }
}
