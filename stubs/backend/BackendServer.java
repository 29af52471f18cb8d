/*
 * Stand-in for the app's backend and content service, which cannot be had here: a small HTTP
 * server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers the endpoints of api.LotoService
 * ("api/<method>", replies {"d": {..., "errorinfo": {"errorcode", "errormsg"}}}) and
 * api.ContentService ("content/<method>", bare JSON), computing each reply from its input and its
 * state (accounts, sessions, balances), with the seed data of seed.json beside this file.
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer
 * Endpoints live in one dispatch table keyed by path (see the constructor).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer {

    public static final int DEFAULT_PORT = 8765;

    // error codes the app reacts to
    static final int NOT_REGISTERED = 1, SIGN_IN = 2, INSUFFICIENT_FUNDS = 3, WRONG_PASSWORD = 4,
            WRONG_CODE = 5, NOT_ACTIVATED = 6, ACCOUNT_TO_LINK = 8, SESSION_EXPIRED = 10000;

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** path → handler; a handler gets the request (JSON body or form fields) and returns the reply. */
    public final Map<String, Function<JsonObject, JsonElement>> handlers = new HashMap<>();

    // state
    final JsonObject seed;
    /** username → account */
    final Map<String, JsonObject> users = new HashMap<>();
    /** live token → username */
    final Map<String, String> sessions = new HashMap<>();
    /** tokens logged out or superseded by a newer sign-in */
    final Set<String> endedSessions = new HashSet<>();
    /** activation code → {"Username", and "socialId" for a social account to link} */
    final Map<String, JsonObject> activationCodes = new HashMap<>();
    /** mails sent, each {"to", "code"} */
    public final JsonArray mails = new JsonArray();

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("Username").getAsString(), user.getAsJsonObject().deepCopy());
        }
        nextDraws();

        handlers.put("api/login", this::login);
        handlers.put("api/logout", body -> withUser(body, user -> {
            endSession(str(body, "Token"));
            return ok(new JsonObject());
        }));
        handlers.put("api/getWalletBalance", body -> withUser(body, user -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("token", str(body, "Token"));
            reply.add("balance", user.get("balance"));
            return ok(reply);
        }));
        handlers.put("api/getUserProfile", body -> withUser(body, user -> {
            JsonObject reply = user.deepCopy();
            reply.remove("Password");
            reply.remove("socialIds");
            reply.addProperty("token", str(body, "Token"));
            return ok(reply);
        }));
        handlers.put("api/activateUserAccount", body -> {
            JsonObject pending = activationCodes.remove(str(body, "ActivationCode"));
            if (pending == null) {
                return error(WRONG_CODE, "Wrong activation code.");
            }
            JsonObject user = users.get(str(pending, "Username"));
            if (pending.has("socialId")) {
                user.getAsJsonArray("socialIds").add(str(pending, "socialId"));
            } else {
                user.addProperty("activated", true);
            }
            return ok(new JsonObject());
        });
        handlers.put("api/getPriceInfo", body -> ok(priceMatrix()));

        // draws and results (seed data, newest first)
        handlers.put("api/getNextDraws", body -> ok(list(nextDraw())));
        handlers.put("api/getJackpotDraws", body -> ok(list(nextDraw())));
        handlers.put("api/getDrawEntries", body -> ok(draws(seed.getAsJsonArray("draws"), 0, Integer.MAX_VALUE, false, true)));
        handlers.put("api/getDraws", body -> ok(draws(seed.getAsJsonArray("draws"), 0, Integer.MAX_VALUE, true, true)));
        handlers.put("api/getDrawDetails", body -> ok(draws(seed.getAsJsonArray("draws"),
                body.get("from").getAsInt(), body.get("to").getAsInt(), false, false)));
        handlers.put("api/getZeedDraws", body -> ok(draws(seed.getAsJsonArray("draws"), 0, Integer.MAX_VALUE, true, false)));
        JsonArray yawmiyehResults = seed.getAsJsonObject("yawmiyeh").getAsJsonArray("results");
        handlers.put("api/getLatestResults", body -> ok(draws(yawmiyehResults, 0, Integer.MAX_VALUE, false, false)));
        handlers.put("api/getDrawRecords", body -> ok(draws(yawmiyehResults, 0, Integer.MAX_VALUE, false, true)));
        handlers.put("api/getDrawResults", body -> ok(draws(yawmiyehResults,
                body.get("from").getAsInt(), body.get("to").getAsInt(), false, false)));
        handlers.put("api/getYawmiyehInformation", body -> {
            JsonObject info = seed.getAsJsonObject("yawmiyeh").deepCopy();
            info.remove("results");
            JsonObject next = info.remove("nextDraw").getAsJsonObject();
            next.entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            info.add("orderTransactionFees", seed.getAsJsonObject("prices").get("orderTransactionFees"));
            return ok(info);
        });

        handlers.put("api/getBranches", body -> seed.get("branches"));
        handlers.put("api/getRegions", body -> seed.get("regions"));
        handlers.put("content/getCountriesAndInquiryTypes", body -> {
            JsonObject reply = new JsonObject();
            reply.add("countries", seed.get("countries"));
            reply.add("inquiries", seed.get("inquiries"));
            return reply;
        });
        handlers.put("content/getOfficeInfo", body -> seed.get("officeInfo"));
        handlers.put("content/getTerms", body -> seed.get("terms"));
        handlers.put("content/getPrivacyPolicy", body -> seed.get("privacyPolicy"));
        handlers.put("content/getAbout", body -> seed.get("about"));
        OrderEndpoints.register(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.createContext("/", this::serve);
        AccountEndpoints.register(this, server);
        ResultEndpoints.register(this);
        ContentEndpoints.register(this);
    }

    /** Starts a server on the port (0: any free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in at " + backend.getUrl());
    }

    /** The base URL for LotoClient / ContentClient (system property backend.url). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Function<JsonObject, JsonElement> handler = handlers.get(path);
        byte[] reply;
        int status = 200;
        if (handler == null) {
            status = 404;
            reply = ("{\"Message\":\"no endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            try {
                JsonObject body = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? form(text) : text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                synchronized (this) {
                    nextDraws();
                    reply = gson.toJson(handler.apply(body)).getBytes(StandardCharsets.UTF_8);
                }
            } catch (RuntimeException e) {
                // a request the handler cannot read (missing or mistyped field)
                status = 500;
                reply = gson.toJson(java.util.Collections.singletonMap("Message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // ---- endpoints

    private JsonElement login(JsonObject body) {
        String username = str(body, "Username");
        String password = str(body, "Password");
        JsonObject user;
        if (username.startsWith("#GOGL-") || username.startsWith("#FCBK-")) {
            // social sign-in: the provider's token stands for the password
            user = userWithSocialId(username);
            if (user == null) {
                String email = socialEmail(username);
                if (email != null && users.containsKey(email)) {
                    JsonObject link = new JsonObject();
                    link.addProperty("Username", email);
                    link.addProperty("socialId", username);
                    sendCode(email, link);
                    return error(ACCOUNT_TO_LINK, "This e-mail already has an account. Link it to sign in.");
                }
                return error(NOT_REGISTERED, "This account is not registered.");
            }
            if (password.isEmpty()) {
                return error(WRONG_PASSWORD, "Wrong username or password.");
            }
        } else {
            user = users.get(username);
            if (user == null) {
                return error(NOT_REGISTERED, "This account is not registered.");
            }
            if (!user.get("Password").getAsString().equals(password)) {
                return error(WRONG_PASSWORD, "Wrong username or password.");
            }
            if (user.has("activated") && !user.get("activated").getAsBoolean()) {
                return error(NOT_ACTIVATED, "Please activate your account with the code we mailed you.");
            }
        }
        // one session per account: a new sign-in ends the previous one
        sessions.entrySet().removeIf(e -> {
            boolean same = e.getValue().equals(user.get("Username").getAsString());
            if (same) endedSessions.add(e.getKey());
            return same;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("Username").getAsString());
        JsonObject reply = new JsonObject();
        reply.add("firstname", user.get("firstname"));
        reply.add("lastname", user.get("lastname"));
        reply.addProperty("token", token);
        reply.add("balance", user.get("balance"));
        return ok(reply);
    }

    /** Price of each grid size: one unit price per 6-number combination, plus Zeed for price1J. */
    private JsonObject priceMatrix() {
        JsonObject prices = seed.getAsJsonObject("prices");
        int unit = prices.get("unitprice").getAsInt();
        int zeed = prices.get("zeedprice").getAsInt();
        JsonArray matrix = new JsonArray();
        for (int balls = prices.get("minBalls").getAsInt(); balls <= prices.get("maxBalls").getAsInt(); balls++) {
            long combinations = 1;
            for (int i = 0; i < 6; i++) combinations = combinations * (balls - i) / (i + 1);
            JsonObject row = new JsonObject();
            row.addProperty("ballNum", balls);
            row.addProperty("price0J", combinations * unit);
            row.addProperty("price1J", combinations * unit + zeed);
            matrix.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("pricematrix", matrix);
        reply.addProperty("unitprice", unit);
        reply.addProperty("zeedprice", zeed);
        return reply;
    }

    // ---- helpers for endpoints

    /** The next Loto draw with the jackpots and the order fee. */
    private JsonObject nextDraw() {
        JsonObject draw = seed.getAsJsonObject("nextDraw").deepCopy();
        seed.getAsJsonObject("jackpot").entrySet().forEach(e -> draw.add(e.getKey(), e.getValue()));
        draw.add("orderTransactionFees", seed.getAsJsonObject("prices").get("orderTransactionFees"));
        return draw;
    }

    /** Points the seed's next draws at the first draw times after now, numbered after each game's latest draw. */
    private void nextDraws() {
        JsonArray draws = seed.getAsJsonArray("draws");
        JsonObject yawmiyeh = seed.getAsJsonObject("yawmiyeh");
        JsonArray results = yawmiyeh.getAsJsonArray("results");
        JsonObject loto = new JsonObject(), daily = new JsonObject();
        loto.addProperty("drawnumber", draws.get(draws.size() - 1).getAsJsonObject().get("drawnumber").getAsInt() + 1);
        loto.addProperty("drawdate", drawAfter(LocalDateTime.now(), true).format(AccountEndpoints.DATE));
        daily.addProperty("drawNumber", results.get(results.size() - 1).getAsJsonObject().get("drawnumber").getAsInt() + 1);
        daily.addProperty("drawDate", drawAfter(LocalDateTime.now(), false).format(AccountEndpoints.DATE));
        seed.add("nextDraw", loto);
        yawmiyeh.add("nextDraw", daily);
    }

    /** The first Loto draw time (Mondays and Thursdays at 20:30) or Yawmiyeh draw time (daily at 19:00) after the time. */
    static LocalDateTime drawAfter(LocalDateTime time, boolean loto) {
        LocalDateTime draw = time.toLocalDate().atTime(loto ? 20 : 19, loto ? 30 : 0);
        while (!draw.isAfter(time) || loto && draw.getDayOfWeek() != DayOfWeek.MONDAY && draw.getDayOfWeek() != DayOfWeek.THURSDAY) {
            draw = draw.plusDays(1);
        }
        return draw;
    }

    private static JsonObject list(JsonObject draw) {
        JsonArray draws = new JsonArray();
        draws.add(draw);
        JsonObject reply = new JsonObject();
        reply.add("draws", draws);
        return reply;
    }

    /** {"draws": [...]}: the draws numbered from..to, newest first; only those with Zeed, or only number and date. */
    private static JsonObject draws(JsonArray all, int from, int to, boolean zeedOnly, boolean entriesOnly) {
        JsonArray draws = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject draw = all.get(i).getAsJsonObject();
            int number = draw.get("drawnumber").getAsInt();
            if (number < from || number > to || zeedOnly && draw.get("haszeed").getAsInt() == 0) {
                continue;
            }
            JsonObject entry = draw;
            if (entriesOnly) {
                entry = new JsonObject();
                entry.add("drawnumber", draw.get("drawnumber"));
                entry.add("drawdate", draw.get("drawdate"));
            }
            draws.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("draws", draws);
        return reply;
    }

    /** Runs the handler with the account of the body's Token, or answers sign in / session expired. */
    JsonElement withUser(JsonObject body, Function<JsonObject, JsonElement> handler) {
        String token = str(body, "Token");
        String username = sessions.get(token);
        if (username == null) {
            return endedSessions.contains(token)
                    ? error(SESSION_EXPIRED, "Your session has expired. Please sign in again.")
                    : error(SIGN_IN, "Please sign in first.");
        }
        return handler.apply(users.get(username));
    }

    /** Mails a new activation code for the pending action to the address. */
    void sendCode(String to, JsonObject pending) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        activationCodes.put(code, pending);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("code", code);
        mails.add(mail);
        System.out.println("Backend stand-in: mail to " + to + ": code " + code);
    }

    void endSession(String token) {
        if (sessions.remove(token) != null) {
            endedSessions.add(token);
        }
    }

    JsonObject userWithSocialId(String socialId) {
        for (JsonObject user : users.values()) {
            if (user.has("socialIds") && user.getAsJsonArray("socialIds").contains(new com.google.gson.JsonPrimitive(socialId))) {
                return user;
            }
        }
        return null;
    }

    /** The e-mail the provider gives for a social account, or null. */
    String socialEmail(String socialId) {
        for (JsonElement account : seed.getAsJsonArray("socialAccounts")) {
            if (account.getAsJsonObject().get("id").getAsString().equals(socialId)) {
                return account.getAsJsonObject().get("email").getAsString();
            }
        }
        return null;
    }

    static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject ok(JsonObject data) {
        return wrap(data, 0, "");
    }

    public static JsonObject error(int code, String message) {
        return wrap(new JsonObject(), code, message);
    }

    private static JsonObject wrap(JsonObject data, int code, String message) {
        JsonObject errorInfo = new JsonObject();
        errorInfo.addProperty("errorcode", code);
        errorInfo.addProperty("errormsg", message);
        data.add("errorinfo", errorInfo);
        JsonObject reply = new JsonObject();
        reply.add("d", data);
        return reply;
    }

    private static JsonObject form(String text) {
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
