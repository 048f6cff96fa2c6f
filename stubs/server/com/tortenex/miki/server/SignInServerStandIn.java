/*
 * Test stand-in for the two sign-in services that the login calls over HTTPS: WeChat's
 * api.weixin.qq.com (/sns/oauth2/access_token, /sns/userinfo) and Weibo's api.weibo.com
 * (/2/users/show.json). start() runs a loopback HttpsServer with the key pair that the build makes
 * (the test JVM's javax.net.ssl.trustStore, whose certificate names both hosts) behind a loopback
 * listener that answers CONNECT and tunnels to it, and points https.proxyHost/https.proxyPort at
 * that listener. Its users are the ones a run grants a sign-in; all state is in memory.
 * Requests for the app's own hosts (*.service.example, whose HTTPS calls take the same tunnel) are
 * handed to the API stand-in.
 */
package com.tortenex.miki.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static com.tortenex.miki.server.ApiServerStandIn.obj;

public final class SignInServerStandIn {

    /** A WeChat or Weibo account: openid or uid, name, and WeChat's sex (1, 2) or Weibo's gender ("m", "f"). */
    static final class Account {
        final String id, name;
        final Object gender;

        Account(String id, String name, Object gender) {
            this.id = id;
            this.name = name;
            this.gender = gender;
        }
    }

    private final Gson gson = new Gson();
    private final ApiServerStandIn api;
    /** WeChat authorization codes not yet exchanged, and access tokens, each for its account. */
    private final Map<String, Account> weChatCodes = new HashMap<>();
    private final Map<String, Account> weChatTokens = new HashMap<>();
    /** Weibo access tokens, each for its account. */
    private final Map<String, Account> weiboTokens = new HashMap<>();
    private long nextWeiboUid = 5800000001L;
    /** Text the next reply carries in place of its JSON; null for JSON. */
    private String nextReplyText;
    private HttpsServer https;
    private ServerSocket proxy;

    public SignInServerStandIn(ApiServerStandIn api) {
        this.api = api;
    }

    // ---------------------------------------------------------------- test controls

    /** Makes the next reply's body this text instead of JSON, as a gateway's error page is. */
    public synchronized void answerNextWithText(String text) {
        nextReplyText = text;
    }

    /**
     * Registers a WeChat user who grants the app's sign-in, and returns {openid, authorization code}:
     * the code is what WeChat hands the app for it, good for one exchange.
     */
    public synchronized String[] grantWeChatCode(String nickname, int sex) {
        Account account = new Account("o" + randomHex().substring(0, 27), nickname, sex);
        String code = randomHex();
        weChatCodes.put(code, account);
        return new String[]{account.id, code};
    }

    /**
     * Registers a Weibo user who grants the app's sign-in, and returns {uid, access token} as the
     * Weibo client hands them to the app.
     */
    public synchronized String[] grantWeiboToken(String name, String gender) {
        Account account = new Account(String.valueOf(nextWeiboUid++), name, gender);
        String token = "2.00" + randomHex();
        weiboTokens.put(token, account);
        return new String[]{account.id, token};
    }

    /** Starts the HTTPS server and the tunnel, and points https.proxyHost/Port at the tunnel. */
    public synchronized void start() throws IOException, GeneralSecurityException {
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.start();
        int httpsPort = https.getAddress().getPort();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ServerSocket listener = proxy;
        daemon(() -> {
            try {
                while (true) {
                    Socket client = listener.accept();
                    daemon(() -> tunnel(client, httpsPort));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    public synchronized void stop() throws IOException {
        if (https != null) {
            proxy.close();
            https.stop(0);
            https = null;
        }
    }

    // ---------------------------------------------------------------- the tunnel

    /** Reads the CONNECT request head, answers it and pipes bytes both ways to the HTTPS server. */
    private static void tunnel(Socket client, int httpsPort) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.append((char) b);
            }
            Socket server = new Socket(InetAddress.getLoopbackAddress(), httpsPort);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> pipe(in, server));
            pipe(server.getInputStream(), client);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pipe(InputStream in, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "sign-in-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    // ---------------------------------------------------------------- the services

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (host.endsWith(".service.example")) {
            api.handle(ex);
            return;
        }
        Map<String, String> q = ApiServerStandIn.parseQuery(ex.getRequestURI().getRawQuery());
        Object[] reply;
        String text;
        synchronized (this) {
            reply = route(host + ex.getRequestURI().getPath(), q);
            text = nextReplyText != null ? nextReplyText : gson.toJson(reply[1]);
            nextReplyText = null;
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders((Integer) reply[0], body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** {HTTP status, JSON reply}. */
    private Object[] route(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "api.weixin.qq.com/sns/oauth2/access_token": {
                // The appid and secret that WeChat requires in this request are ignored here, so
                // any pair is accepted; WeChat itself answers with an error for a wrong pair.
                Account account = "authorization_code".equals(q.get("grant_type")) ? weChatCodes.remove(q.get("code")) : null;
                if (account == null) {
                    return new Object[]{200, weChatError(40029, "invalid code")};
                }
                String token = randomHex();
                weChatTokens.put(token, account);
                // The token kept here never expires, although the reply states expires_in 7200 as
                // WeChat's does. The refresh_token is neither stored nor served, since no route
                // exists here for WeChat's /sns/oauth2/refresh_token, which WeChat itself
                // provides.
                return new Object[]{200, obj("access_token", token, "expires_in", 7200,
                        "refresh_token", randomHex(), "openid", account.id,
                        "scope", "snsapi_userinfo")};
            }
            case "api.weixin.qq.com/sns/userinfo": {
                Account account = weChatTokens.get(q.get("access_token"));
                if (account == null || !account.id.equals(q.get("openid"))) {
                    return new Object[]{200, weChatError(40001, "invalid credential, access_token is invalid or not latest")};
                }
                return new Object[]{200, obj("openid", account.id, "nickname", account.name, "sex", account.gender,
                        "language", "zh_CN", "city", "", "province", "", "country", "CN", "headimgurl", "")};
            }
            case "api.weibo.com/2/users/show.json": {
                Account account = weiboTokens.get(q.get("access_token"));
                // Only the token owner's own uid is answered here, and screen_name is not
                // accepted, whereas Weibo's users/show returns any user looked up by uid or
                // screen_name.
                if (account == null || !account.id.equals(q.get("uid"))) {
                    return new Object[]{403, obj("error", "invalid_access_token", "error_code", 21332,
                            "request", "/2/users/show.json")};
                }
                return new Object[]{200, obj("id", Long.parseLong(account.id), "idstr", account.id,
                        "screen_name", account.name, "name", account.name, "gender", account.gender, "avatar_hd", "")};
            }
            default:
                return new Object[]{404, obj("error", "not found")};
        }
    }

    private static Map<String, Object> weChatError(int code, String message) {
        return obj("errcode", code, "errmsg", message);
    }

    /** 32 random hex digits, as the services' codes and tokens look. */
    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
