/*
 * Stand-in for the backend's account endpoints (part of BackendServer): registration and activation
 * codes, password reset (mailed reset codes, secret question), profile and security updates,
 * deletion, push id, prepaid vouchers, the deposit fee config, transaction history and its detail,
 * subscriptions, and the card / Suyool deposit and withdrawal web pages (GET web/deposit,
 * web/depositSuyool, web/withdraw), which take no payment here: a deposit always stays unpaid; and
 * the Facebook Graph's "me" (GET graph/<version>/me) for the accounts of seed.json's "facebookAccounts".
 * State lives in the account JSON: "balance", "history" (entries as HistoryEntry, each with the
 * "grids" of its detail) and "orders" ({orderid, startdrawnumber, drawcount, gridcountperdraw});
 * seed.json's "accountRecords" gives the seed accounts theirs.
 */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

class AccountEndpoints {

    /** e-mail or user name already taken; a value refused (voucher, answer, reset code, field). */
    static final int ALREADY_REGISTERED = 7, INVALID = 9;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final BackendServer backend;
    /** reset code → username (from answerSecretQuestion or a mailed reset request) */
    private final Map<String, String> resetCodes = new HashMap<>();
    /** token of a social sign-in → the provider token it was made with */
    private final Map<String, String> socialSecrets = new HashMap<>();
    private final Set<String> usedVouchers = new HashSet<>();

    private AccountEndpoints(BackendServer backend) {
        this.backend = backend;
    }

    static void register(BackendServer backend, HttpServer server) {
        AccountEndpoints endpoints = new AccountEndpoints(backend);
        JsonObject records = backend.seed.getAsJsonObject("accountRecords");
        for (JsonObject user : backend.users.values()) {
            JsonObject record = records.has(str(user, "Username")) ? records.getAsJsonObject(str(user, "Username")) : new JsonObject();
            user.add("history", record.has("history") ? record.get("history").deepCopy() : new JsonArray());
            user.add("orders", record.has("orders") ? record.get("orders").deepCopy() : new JsonArray());
        }
        Function<JsonObject, JsonElement> login = backend.handlers.get("api/login");
        backend.handlers.put("api/login", body -> endpoints.login(login, body));
        Function<JsonObject, JsonElement> profile = backend.handlers.get("api/getUserProfile");
        backend.handlers.put("api/getUserProfile", body -> {
            JsonElement reply = profile.apply(body);
            reply.getAsJsonObject().getAsJsonObject("d").remove("history");
            reply.getAsJsonObject().getAsJsonObject("d").remove("orders");
            return reply;
        });
        backend.handlers.put("api/checkEmailAvailability", endpoints::checkEmail);
        backend.handlers.put("api/registerUserMobile", endpoints::registerUser);
        backend.handlers.put("api/regenerateActivationCodeMobile", endpoints::regenerateCode);
        backend.handlers.put("api/requestPasswordReset", endpoints::requestPasswordReset);
        backend.handlers.put("api/requestSecretQuestion", endpoints::requestSecretQuestion);
        backend.handlers.put("api/answerSecretQuestion", endpoints::answerSecretQuestion);
        backend.handlers.put("api/resetPassword", endpoints::resetPassword);
        backend.handlers.put("api/updateAccount", body -> backend.withUser(body, user -> endpoints.updateAccount(body, user)));
        backend.handlers.put("api/setupSecurity", body -> backend.withUser(body, user -> endpoints.setupSecurity(body, user)));
        backend.handlers.put("api/deleteAccount", body -> backend.withUser(body, user -> endpoints.deleteAccount(body, user)));
        backend.handlers.put("api/savePushId", body -> {
            // PairBody: firstValue = token, secondValue = push id
            JsonObject tokenBody = new JsonObject();
            tokenBody.addProperty("Token", str(body, "firstValue"));
            return backend.withUser(tokenBody, user -> {
                user.addProperty("pushId", str(body, "secondValue"));
                return ok(new JsonObject());
            });
        });
        backend.handlers.put("api/creditPrepaidVoucher", body -> backend.withUser(body, user -> endpoints.creditVoucher(body, user)));
        backend.handlers.put("api/getCommissionForCreditCardDepositEx", body -> ok(backend.seed.getAsJsonObject("depositFees").deepCopy()));
        backend.handlers.put("api/getUserTransactionHistory", body -> backend.withUser(body, user -> history(body, user)));
        backend.handlers.put("api/getUserTransactionHistoryDetail", body -> backend.withUser(body, user -> {
            for (JsonElement entry : user.getAsJsonArray("history")) {
                if (entry.getAsJsonObject().get("historyId").getAsLong() == body.get("historyId").getAsLong()) {
                    JsonObject reply = new JsonObject();
                    JsonObject e = entry.getAsJsonObject();
                    reply.add("grids", e.has("grids") ? e.get("grids").deepCopy() : new JsonArray());
                    return ok(reply);
                }
            }
            return error(INVALID, "This transaction was not found.");
        }));
        backend.handlers.put("api/getHistory", body -> backend.withUser(body, user -> endpoints.subscriptions(user, false)));
        backend.handlers.put("api/getResults", body -> backend.withUser(body, user -> endpoints.subscriptions(user, true)));
        server.createContext("/web/", endpoints::servePage);
        server.createContext("/graph/", endpoints::serveGraphMe);
    }

    // ---- registration and activation

    /** Remembers the provider token of a social sign-in: it stands for the password later on. */
    private JsonElement login(Function<JsonObject, JsonElement> login, JsonObject body) {
        JsonElement reply = login.apply(body);
        JsonObject data = reply.getAsJsonObject().getAsJsonObject("d");
        if (data.has("token") && str(body, "Username").startsWith("#")) {
            socialSecrets.put(str(data, "token"), str(body, "Password"));
        }
        return reply;
    }

    private JsonElement checkEmail(JsonObject body) {
        String email = str(body, "Email").trim();
        if (!email.matches(EMAIL)) {
            return error(INVALID, "Please enter a valid e-mail address.");
        }
        return taken(email) ? error(ALREADY_REGISTERED, "This e-mail is already registered.") : ok(new JsonObject());
    }

    /**
     * A new account, not activated, with a code mailed to its e-mail. A social id as user name
     * (after a social sign-in of an unknown account) is linked to an account named by the e-mail.
     */
    private JsonElement registerUser(JsonObject body) {
        String username = str(body, "Username").trim();
        String email = str(body, "Email").trim();
        if (username.isEmpty() || !email.matches(EMAIL) || str(body, "Password").trim().length() < 8) {
            return error(INVALID, "Please give a user name, a valid e-mail and a password of at least 8 characters.");
        }
        boolean social = username.startsWith("#GOGL-") || username.startsWith("#FCBK-");
        String key = social ? email : username;
        if (taken(key) || taken(email) || social && backend.userWithSocialId(username) != null) {
            return error(ALREADY_REGISTERED, "This account is already registered.");
        }
        JsonObject user = body.deepCopy();
        user.addProperty("Username", key);
        user.addProperty("Email", email);
        user.addProperty("GenderId", body.has("Gender") ? body.get("Gender").getAsInt() : 0);
        user.addProperty("MaritalId", body.has("MaritalStatus") ? body.get("MaritalStatus").getAsInt() : 0);
        user.addProperty("balance", 0);
        user.addProperty("activated", false);
        JsonArray socialIds = new JsonArray();
        if (social) socialIds.add(username);
        user.add("socialIds", socialIds);
        user.add("history", new JsonArray());
        user.add("orders", new JsonArray());
        backend.users.put(key, user);
        JsonObject pending = new JsonObject();
        pending.addProperty("Username", key);
        backend.sendCode(email, pending);
        JsonObject reply = new JsonObject();
        reply.addProperty("Username", key);
        return ok(reply);
    }

    /** A new activation code for an account not yet activated; the earlier codes stop working. */
    private JsonElement regenerateCode(JsonObject body) {
        JsonObject user = find(str(body, "Username").trim());
        if (user == null) {
            return error(BackendServer.NOT_REGISTERED, "This account is not registered.");
        }
        if (!user.has("activated") || user.get("activated").getAsBoolean()) {
            return error(INVALID, "This account is already activated.");
        }
        String username = str(user, "Username");
        backend.activationCodes.values().removeIf(p -> str(p, "Username").equals(username) && !p.has("socialId"));
        JsonObject pending = new JsonObject();
        pending.addProperty("Username", username);
        backend.sendCode(str(user, "Email"), pending);
        return ok(new JsonObject());
    }

    // ---- password reset

    /** Mails a reset code (for api/resetPassword) to the account of a user name, e-mail or social id. */
    private JsonElement requestPasswordReset(JsonObject body) {
        String name = str(body, "Username").trim();
        JsonObject user = find(name);
        if (user == null && backend.socialEmail(name) != null) {
            user = backend.users.get(backend.socialEmail(name));
        }
        if (user == null) {
            return error(BackendServer.NOT_REGISTERED, "This account is not registered.");
        }
        String code = newCode();
        resetCodes.put(code, str(user, "Username"));
        JsonObject mail = new JsonObject();
        mail.addProperty("to", str(user, "Email"));
        mail.addProperty("code", code);
        backend.mails.add(mail);
        System.out.println("Backend stand-in: mail to " + str(user, "Email") + ": reset code " + code);
        return ok(new JsonObject());
    }

    private JsonElement requestSecretQuestion(JsonObject body) {
        JsonObject user = find(str(body, "Username").trim());
        if (user == null) {
            return error(BackendServer.NOT_REGISTERED, "This account is not registered.");
        }
        if (str(user, "SecretQuestion").isEmpty()) {
            return error(INVALID, "This account has no secret question.");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("stringvalue1", str(user, "SecretQuestion"));
        return ok(reply);
    }

    /** The right answer (trimmed, any case) gives a reset code in stringvalue1. */
    private JsonElement answerSecretQuestion(JsonObject body) {
        JsonObject user = find(str(body, "Username").trim());
        if (user == null) {
            return error(BackendServer.NOT_REGISTERED, "This account is not registered.");
        }
        String answer = str(user, "SecretAnswer").trim();
        if (answer.isEmpty() || !answer.equalsIgnoreCase(str(body, "SecretAnswer").trim())) {
            return error(INVALID, "Wrong answer.");
        }
        String code = newCode();
        resetCodes.put(code, str(user, "Username"));
        JsonObject reply = new JsonObject();
        reply.addProperty("stringvalue1", code);
        return ok(reply);
    }

    /** Sets the new password of the reset code's account; a code works once. */
    private JsonElement resetPassword(JsonObject body) {
        String password = str(body, "NewPassword").trim();
        if (password.length() < 8) {
            return error(INVALID, "The password must have at least 8 characters.");
        }
        String username = resetCodes.remove(str(body, "ResetCode").trim());
        if (username == null || !backend.users.containsKey(username)) {
            return error(INVALID, "This reset code is not valid.");
        }
        backend.users.get(username).addProperty("Password", password);
        return ok(new JsonObject());
    }

    // ---- profile, security, deletion

    private static final String[] PROFILE_KEYS = {"Email", "Building", "Street", "City", "Country", "Postalcode",
            "MobileNumber", "TelephoneNumber", "FaxNumber", "FatherName", "MaidenName", "PassportNumber",
            "RegistryNumber", "CityOfBirth", "Newsletter"};

    /** Stores the form's values (absent ones stay) once the password is confirmed. */
    private JsonElement updateAccount(JsonObject body, JsonObject user) {
        if (!confirms(body, user)) {
            return error(BackendServer.WRONG_PASSWORD, "Wrong password.");
        }
        String email = str(body, "Email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(str(user, "Email")) && taken(email)) {
            return error(ALREADY_REGISTERED, "This e-mail is already registered.");
        }
        for (String key : PROFILE_KEYS) {
            if (body.has(key)) user.add(key, body.get(key));
        }
        if (body.has("Gender")) user.add("GenderId", body.get("Gender"));
        if (body.has("MaritalStatus")) user.add("MaritalId", body.get("MaritalStatus"));
        return ok(new JsonObject());
    }

    private JsonElement setupSecurity(JsonObject body, JsonObject user) {
        if (!confirms(body, user)) {
            return error(BackendServer.WRONG_PASSWORD, "Wrong password.");
        }
        if (str(body, "SecretQuestion").trim().isEmpty() || str(body, "SecretAnswer").trim().isEmpty()) {
            return error(INVALID, "Please give a secret question and its answer.");
        }
        user.addProperty("SecretQuestion", str(body, "SecretQuestion").trim());
        user.addProperty("SecretAnswer", str(body, "SecretAnswer").trim());
        return ok(new JsonObject());
    }

    /** Username (the account's, its e-mail or a linked social id) and password must match. */
    private JsonElement deleteAccount(JsonObject body, JsonObject user) {
        String name = str(body, "Username");
        boolean ownName = name.equals(str(user, "Username")) || name.equalsIgnoreCase(str(user, "Email"))
                || user.getAsJsonArray("socialIds").contains(new com.google.gson.JsonPrimitive(name));
        if (!ownName || !confirms(body, user)) {
            return error(BackendServer.WRONG_PASSWORD, "Wrong username or password.");
        }
        String username = str(user, "Username");
        backend.users.remove(username);
        backend.sessions.entrySet().removeIf(e -> {
            boolean same = e.getValue().equals(username);
            if (same) backend.endedSessions.add(e.getKey());
            return same;
        });
        backend.activationCodes.values().removeIf(p -> str(p, "Username").equals(username));
        resetCodes.values().removeIf(username::equals);
        JsonObject reply = new JsonObject();
        reply.addProperty("Username", username);
        return ok(reply);
    }

    // ---- funds

    /** A seed voucher not used yet is added to the balance, once. */
    private JsonElement creditVoucher(JsonObject body, JsonObject user) {
        String code = str(body, "Voucher").trim();
        for (JsonElement voucher : backend.seed.getAsJsonArray("vouchers")) {
            if (str(voucher.getAsJsonObject(), "code").equals(code) && usedVouchers.add(code)) {
                double amount = voucher.getAsJsonObject().get("amount").getAsDouble();
                addHistory(user, 13, "Prepaid voucher " + code, amount, true, null);
                DecimalFormat format = new DecimalFormat("#,##0");
                JsonObject reply = new JsonObject();
                reply.add("balance", user.get("balance"));
                reply.addProperty("message", format.format(amount) + " LBP were added to your balance. Your balance is "
                        + format.format(user.get("balance").getAsDouble()) + " LBP.");
                return ok(reply);
            }
        }
        return error(INVALID, "This voucher is not valid or was already used.");
    }

    /**
     * Adds an entry to the account's history (newest last) and changes the balance by the amount;
     * grids: the rows of its detail (AccountHistoryDetail), or null. Returns the entry.
     */
    static JsonObject addHistory(JsonObject user, int typeId, String description, double amount, boolean credit, JsonArray grids) {
        JsonArray history = user.getAsJsonArray("history");
        long id = 1;
        for (JsonElement e : history) id = Math.max(id, e.getAsJsonObject().get("historyId").getAsLong() + 1);
        double balance = user.get("balance").getAsDouble() + (credit ? amount : -amount);
        user.addProperty("balance", balance);
        JsonObject entry = new JsonObject();
        entry.addProperty("historyId", id);
        entry.addProperty("description", description);
        entry.addProperty("date", LocalDateTime.now().format(DATE));
        entry.addProperty("amount", amount);
        entry.addProperty("isCredit", credit ? 1 : 0);
        entry.addProperty("typeId", typeId);
        entry.addProperty("isCommitted", 1);
        entry.addProperty("balance", balance);
        if (grids != null) entry.add("grids", grids);
        history.add(entry);
        return entry;
    }

    /**
     * {"historyEntries"}: newest first; transactionType 0 = all, else that typeId; fromDate / toDate
     * (yyyy-MM-dd, either may be empty) bound the entry's date, both days included.
     */
    private static JsonElement history(JsonObject body, JsonObject user) {
        int type = body.has("transactionType") ? body.get("transactionType").getAsInt() : 0;
        String from = str(body, "fromDate"), to = str(body, "toDate");
        JsonArray entries = new JsonArray();
        JsonArray history = user.getAsJsonArray("history");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject entry = history.get(i).getAsJsonObject().deepCopy();
            String day = str(entry, "date").substring(0, 10);
            if ((type == 0 || entry.get("typeId").getAsInt() == type) && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0)) {
                entry.remove("grids");
                entries.add(entry);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("historyEntries", entries);
        return ok(reply);
    }

    /**
     * {"subscriptions"}: the account's orders, newest first; single-draw orders ("buy now",
     * getHistory) or those over several draws (getResults). End draw, remaining draws (counted
     * from the next draw) and dates are computed from the draw numbers.
     */
    private JsonElement subscriptions(JsonObject user, boolean multiDraw) {
        int next = backend.seed.getAsJsonObject("nextDraw").get("drawnumber").getAsInt();
        JsonArray list = new JsonArray();
        JsonArray orders = user.getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            int start = order.get("startdrawnumber").getAsInt(), count = order.get("drawcount").getAsInt();
            if (count > 1 != multiDraw) continue;
            int end = start + count - 1;
            JsonObject s = order.deepCopy();
            s.addProperty("enddrawnumber", end);
            s.addProperty("remainingdraws", Math.max(0, Math.min(count, end - next + 1)));
            s.addProperty("startdate", drawDate(start));
            s.addProperty("enddate", drawDate(end));
            list.add(s);
        }
        JsonObject reply = new JsonObject();
        reply.add("subscriptions", list);
        return ok(reply);
    }

    /** A draw's date: from the seed, or counted from the next draw (Mondays and Thursdays). */
    private String drawDate(int number) {
        for (JsonElement draw : backend.seed.getAsJsonArray("draws")) {
            if (draw.getAsJsonObject().get("drawnumber").getAsInt() == number) return str(draw.getAsJsonObject(), "drawdate");
        }
        JsonObject next = backend.seed.getAsJsonObject("nextDraw");
        LocalDateTime date = LocalDateTime.parse(str(next, "drawdate"));
        for (int i = next.get("drawnumber").getAsInt(); i < number; i++) date = BackendServer.drawAfter(date, true);
        return date.format(DATE);
    }

    /**
     * GET web/deposit or web/depositSuyool ?amount=..&currency=USD|LBP&token=.. and web/withdraw?token=..:
     * small HTML pages. No payment can be made here, so a deposit is always left unpaid.
     */
    private void servePage(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String page;
        synchronized (backend) {
            String username = backend.sessions.get(query.getOrDefault("token", ""));
            JsonObject user = username == null ? null : backend.users.get(username);
            String path = exchange.getRequestURI().getPath();
            if (user == null) {
                page = "<h1>Please sign in first.</h1>";
            } else if (path.startsWith("/web/deposit")) {
                page = "<h1>Deposit by " + (path.equals("/web/depositSuyool") ? "Suyool" : "card") + "</h1><p>Amount: "
                        + query.getOrDefault("amount", "0") + " " + query.getOrDefault("currency", "USD")
                        + "</p><p id=\"status\">Status: unpaid</p><p>Payments cannot be made here.</p>";
            } else if (path.equals("/web/withdraw")) {
                page = "<h1>Withdraw</h1><p>Balance: " + new DecimalFormat("#,##0").format(user.get("balance").getAsDouble())
                        + " LBP</p><p>Withdrawals are paid at a branch.</p>";
            } else {
                page = "<h1>Page not found.</h1>";
            }
        }
        byte[] reply = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The Graph's "me" of the access token's account: id, name and e-mail, or the Graph's OAuth error. */
    private void serveGraphMe(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery(), token = "";
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("access_token=")) token = URLDecoder.decode(pair.substring(13), StandardCharsets.UTF_8);
        }
        JsonObject reply = null;
        for (JsonElement account : backend.seed.getAsJsonArray("facebookAccounts")) {
            // Any fields parameter is ignored here, so every key of the seed account except token
            // comes back, whereas the Graph's me gives only id and name unless fields asks for
            // more, such as email.
            if (exchange.getRequestURI().getPath().endsWith("/me") && str(account.getAsJsonObject(), "token").equals(token)) {
                reply = account.getAsJsonObject().deepCopy();
                reply.remove("token");
            }
        }
        if (reply == null) {
            reply = new JsonObject();
            JsonObject error = new JsonObject();
            error.addProperty("message", "Invalid OAuth access token.");
            error.addProperty("type", "OAuthException");
            error.addProperty("code", 190);
            reply.add("error", error);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.has("error") ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers

    /** The password confirms: the account's, or the provider token of the session's social sign-in. */
    private boolean confirms(JsonObject body, JsonObject user) {
        String password = str(body, "Password");
        String social = socialSecrets.get(str(body, "Token"));
        return password.equals(str(user, "Password")) || social != null && social.equals(password);
    }

    /** The account of a user name, e-mail or linked social id, or null. */
    private JsonObject find(String name) {
        if (backend.users.containsKey(name)) return backend.users.get(name);
        for (JsonObject user : backend.users.values()) {
            if (!name.isEmpty() && name.equalsIgnoreCase(str(user, "Email"))) return user;
        }
        return backend.userWithSocialId(name);
    }

    private boolean taken(String name) {
        for (JsonObject user : backend.users.values()) {
            if (name.equalsIgnoreCase(str(user, "Username")) || name.equalsIgnoreCase(str(user, "Email"))) return true;
        }
        return false;
    }

    private static String newCode() {
        return String.valueOf(10000000 + new Random().nextInt(90000000));
    }
}
