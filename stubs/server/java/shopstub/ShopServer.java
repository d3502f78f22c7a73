// Stand-in for the shop's HTTP API (http://api.shop.example, http://app.shop.example, https://app.shop.example): the network side, reached as the JVM's http/https proxy.
package shopstub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.tls.HandshakeCertificates;
import org.conscrypt.Conscrypt;
import okhttp3.tls.HeldCertificate;

/**
 * One ServerSocket on 127.0.0.1. Plain requests come in absolute form; CONNECT host:443 is answered and the
 * same socket then speaks TLS (self-signed certificate for app.shop.example and api.shop.example).
 * Every response closes the connection.
 */
public final class ShopServer {
    private static ShopServer instance;
    public final Shop shop = new Shop();
    public final int port;
    private final ServerSocket server;
    private final SSLSocketFactory tls;

    /** Starts the server once and points the JVM's proxy properties at it. */
    public static synchronized ShopServer start() {
        if (instance == null) {
            try {
                instance = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String port = String.valueOf(instance.port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
        return instance;
    }

    public static Shop shop() {
        return start().shop;
    }

    private ShopServer() throws IOException {
        HeldCertificate cert = new HeldCertificate.Builder().commonName("app.shop.example")
                .addSubjectAlternativeName("app.shop.example").addSubjectAlternativeName("api.shop.example").build();
        // Conscrypt, as the app's side under Robolectric: the JDK's own TLS fails once Conscrypt is a provider.
        try {
            SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            context.init(new KeyManager[]{new HandshakeCertificates.Builder().heldCertificate(cert).build().keyManager()}, null, null);
            tls = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        port = server.getLocalPort();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket s = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "shop-stub");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            // Every CONNECT gets a 200 reply whatever host and port it names, and TLS is then
            // spoken here with a certificate that names only app.shop.example and
            // api.shop.example, whereas a real HTTP proxy opens a tunnel to the host it was given.
            if ("CONNECT".equals(line[0])) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.createSocket(s, line[1].split(":")[0], port, true);
                ssl.setUseClientMode(false);
                s = ssl;
                in = new BufferedInputStream(ssl.getInputStream());
                line = readLine(in).split(" ");
                headers = readHeaders(in);
            }
            exchange(line[1], headers, in, s.getOutputStream());
        } catch (Exception e) {
            // the client went away or sent something unreadable: just close
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void exchange(String target, Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        String host = headers.get("host");
        int i = target.indexOf("://");
        if (i >= 0) {
            String rest = target.substring(i + 3);
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
        }
        host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
        int q = target.indexOf('?');
        Map<String, String> params = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        if (q >= 0) {
            form(target.substring(q + 1), params);
        }
        byte[] body = readBody(headers, in);
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
        }
        Shop.Reply r = shop.handle(host, q < 0 ? target : target.substring(0, q), params, files);
        // Any status other than 200 is sent with the reason phrase Not Found, whereas HTTP gives
        // each code its own phrase; clients that read only the numeric code see no difference.
        out.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + r.type
                + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        if (c == -1 && sb.length() == 0) {
            throw new IOException("closed");
        }
        return sb.toString();
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<String, String>();
        for (String l = readLine(in); !l.isEmpty(); l = readLine(in)) {
            int c = l.indexOf(':');
            if (c > 0) {
                h.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
            }
        }
        return h;
    }

    private static byte[] readBody(Map<String, String> h, InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                 n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                byte[] chunk = new byte[n];
                data.readFully(chunk);
                all.write(chunk);
                readLine(in);
            }
            // Only one line is read after the zero-size chunk, so trailer fields, which HTTP/1.1
            // allows there, are not consumed; a body that ends with a plain empty line is read in
            // full.
            readLine(in);
            return all.toByteArray();
        }
        byte[] body = new byte[h.containsKey("content-length") ? Integer.parseInt(h.get("content-length")) : 0];
        data.readFully(body);
        return body;
    }

    private static void form(String s, Map<String, String> params) throws IOException {
        // Form encoding allows a name to repeat, but here only its last value is kept, and query
        // and body fields share one map, so a body field replaces a query field of the same name.
        for (String pair : s.split("&")) {
            int e = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8"),
                        e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
            }
        }
    }

    /** Fields go to params; a file part goes to files under its field name (params then holds its file name). */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            byte[] content = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) {
                files.put(name, content);
                params.put(name, file);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
