/*
 * Stand-in (part of BackendServer, which cannot be had here): the ordering endpoints of
 * api.LotoService. Grids are priced from the seed prices, kept in each user's server cart, ordered
 * against the user's balance, replayed from the last order and kept as favourites.
 * A grid string holds one or more grids, separated by "|" (also ";", "," or a line break):
 *   Loto grid     "3 11 17 24 33 41"  6..12 different numbers 1..42; price0J of the price matrix
 *   Loto bouquet  "B25"               25 quick-pick grids; 25 x unit price
 *   Yawmiyeh pick "Y3B2 4 9 1"        code (char 3 = price option) and 3..5 digits; option x basic price
 * Zeed adds the Zeed price per Loto grid (a bouquet counts its grids); every price is per draw.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class OrderEndpoints {

    /** error codes beside BackendServer's */
    static final int NOT_FOUND = 7, INVALID_GRID = 9;

    private final BackendServer backend;
    private final JsonObject prices;
    private final JsonObject yawmiyeh;
    /** username → items of the server cart, in the order added (items of one entry share cartSequence) */
    private final Map<String, JsonArray> carts = new HashMap<>();
    /** username → orders placed, each the array of its items, oldest first */
    private final Map<String, JsonArray> orders = new HashMap<>();
    /** username → favourite grids of both games */
    private final Map<String, JsonArray> favorites = new HashMap<>();
    private long lastSequence;
    private int lastGridId;

    private OrderEndpoints(BackendServer backend) {
        this.backend = backend;
        prices = backend.seed.getAsJsonObject("prices");
        yawmiyeh = backend.seed.getAsJsonObject("yawmiyeh");
        for (JsonElement e : backend.seed.getAsJsonArray("favorites")) {
            JsonObject favorite = e.getAsJsonObject();
            list(favorites, BackendServer.str(favorite, "Username"))
                    .add(item(BackendServer.str(favorite, "grid"), 0, 1, "", false));
        }
    }

    static void register(BackendServer backend) {
        OrderEndpoints endpoints = new OrderEndpoints(backend);
        Map<String, Function<JsonObject, JsonElement>> handlers = backend.handlers;

        // grids: priced (no token needed), or added to the cart as one entry
        handlers.put("api/saveGrid", body -> {
            String grid = BackendServer.str(body, "Grid").trim();
            long price = endpoints.basePrice(grid);
            if (price < 0) return invalidGrid();
            JsonObject reply = new JsonObject();
            reply.addProperty("stringvalue1", String.valueOf(price));
            reply.addProperty("stringvalue2", grid);
            return BackendServer.ok(reply);
        });
        handlers.put("api/addToCart", body -> backend.withUser(body, user -> endpoints.addToCart(user, body, 0, 1, false)));
        handlers.put("api/submitGrid", body -> backend.withUser(body, user -> endpoints.addToCart(user, body, 0, 1, false)));
        handlers.put("api/purchase", body -> backend.withUser(body, user -> endpoints.addToCart(user, body,
                body.get("WithZeed").getAsInt(), draws(BackendServer.str(body, "SubscriptionInfo")), true)));
        handlers.put("api/saveToCartWithTimestampSequence", handlers.get("api/purchase"));

        // the server cart
        handlers.put("api/getCart", body -> backend.withUser(body, user -> grids(list(endpoints.carts, name(user)), -1)));
        handlers.put("api/getCartItem", body -> backend.withUser(body, user -> {
            JsonArray items = endpoints.entry(user, BackendServer.str(body, "extraValue"), false);
            return items.size() == 0 ? notFound() : grids(items, -1);
        }));
        handlers.put("api/removeCartItem", body -> backend.withUser(body, user ->
                endpoints.entry(user, BackendServer.str(body, "extraValue"), true).size() == 0
                        ? notFound() : BackendServer.ok(new JsonObject())));
        handlers.put("api/clearCart", body -> backend.withUser(body, user -> {
            endpoints.carts.remove(name(user));
            return BackendServer.ok(new JsonObject());
        }));

        // orders: the price plus one order fee per entry is taken from the balance
        handlers.put("api/placeOrder", body -> backend.withUser(body, user -> {
            JsonArray entries = new JsonArray();
            double total = 0;
            for (String sequence : BackendServer.str(body, "extraValue").split("\\|")) {
                JsonArray items = endpoints.entry(user, sequence, false);
                if (items.size() == 0) return notFound();
                entries.add(items);
                total += endpoints.fee() + sum(items);
            }
            JsonElement refused = endpoints.pay(user, total);
            if (refused != null) return refused;
            for (JsonElement items : entries) {
                endpoints.entry(user, items.getAsJsonArray().get(0).getAsJsonObject().get("cartSequence").getAsString(), true);
                list(endpoints.orders, name(user)).add(items);
            }
            return endpoints.balance(user, body);
        }));
        handlers.put("api/play", body -> backend.withUser(body, user -> endpoints.play(user, body)));
        handlers.put("api/submitLotoPlayOrderAndClearSubcartOnly", handlers.get("api/play"));

        // replay: the grids of the last Loto / Yawmiyeh order (of the draw asked, 0 = any), one draw each
        handlers.put("api/getCartItems", body -> backend.withUser(body, user -> endpoints.replay(user, body, 0)));
        handlers.put("api/getPlayNowItems", body -> backend.withUser(body, user -> endpoints.replay(user, body, 1)));

        // favourites
        handlers.put("api/getLotoFavorites", body -> backend.withUser(body, user -> grids(list(endpoints.favorites, name(user)), 0)));
        handlers.put("api/getYawmiyehFavorites", body -> backend.withUser(body, user -> grids(list(endpoints.favorites, name(user)), 1)));
        handlers.put("api/deleteLotoFavorite", body -> backend.withUser(body, user -> endpoints.deleteFavorite(user, body, 0)));
        handlers.put("api/deleteYawmiyehFavorite", body -> backend.withUser(body, user -> endpoints.deleteFavorite(user, body, 1)));
    }

    // ---- endpoints

    /** Adds the grid string to the cart as one entry; the prices of its grids when asked. */
    private JsonElement addToCart(JsonObject user, JsonObject body, int withZeed, int drawCount, boolean withPrices) {
        JsonArray items = items(BackendServer.str(body, "Grid"), withZeed, drawCount, sequence());
        if (items == null) return invalidGrid();
        list(carts, name(user)).addAll(items);
        JsonObject reply = new JsonObject();
        reply.addProperty("insertId", items.get(0).getAsJsonObject().get("cartSequence").getAsString());
        if (withPrices) {
            JsonArray gridPrices = new JsonArray();
            for (JsonElement item : items) {
                JsonObject gridPrice = new JsonObject();
                gridPrice.addProperty("gridPrice", item.getAsJsonObject().get("gridPrice").getAsString());
                gridPrice.addProperty("orderTransactionFee", fee());
                gridPrices.add(gridPrice);
            }
            reply.add("grids", gridPrices);
        }
        return BackendServer.ok(reply);
    }

    /** Orders the grid string directly (not through the cart); keeps its grids as favourites when asked. */
    private JsonElement play(JsonObject user, JsonObject body) {
        JsonArray items = items(BackendServer.str(body, "GridsSelected"), body.get("withZeed").getAsInt(),
                Math.max(1, body.get("numDraws").getAsInt()), sequence());
        if (items == null) return invalidGrid();
        String draw = BackendServer.str(body, "drawNumber");
        if (draw.matches("[1-9]\\d*")) {
            for (JsonElement item : items) item.getAsJsonObject().addProperty("drawNumber", Integer.parseInt(draw));
        }
        JsonElement refused = pay(user, fee() + sum(items));
        if (refused != null) return refused;
        list(orders, name(user)).add(items);
        if (body.get("saveToFavorite").getAsInt() == 1) {
            JsonArray saved = list(favorites, name(user));
            for (JsonElement item : items) {
                String grid = item.getAsJsonObject().get("gridBalls").getAsString();
                boolean known = grid.startsWith("B");
                for (JsonElement favorite : saved) {
                    known |= favorite.getAsJsonObject().get("gridBalls").getAsString().equals(grid);
                }
                if (!known) saved.add(item(grid, 0, 1, "", false));
            }
        }
        return balance(user, body);
    }

    private JsonElement replay(JsonObject user, JsonObject body, int cartType) {
        int draw = body.get("drawNumber").getAsInt();
        JsonArray all = list(orders, name(user));
        JsonArray grids = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && grids.size() == 0; i--) {
            for (JsonElement e : all.get(i).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String grid = item.get("gridBalls").getAsString();
                if (item.get("cartType").getAsInt() == cartType && !grid.startsWith("B")
                        && (draw == 0 || item.get("drawNumber").getAsInt() == draw)) {
                    grids.add(item(grid, 0, 1, "", false));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("grids", grids);
        return BackendServer.ok(reply);
    }

    private JsonElement deleteFavorite(JsonObject user, JsonObject body, int cartType) {
        JsonArray saved = list(favorites, name(user));
        for (int i = 0; i < saved.size(); i++) {
            JsonObject favorite = saved.get(i).getAsJsonObject();
            if (favorite.get("cartType").getAsInt() == cartType
                    && favorite.get("gridId").getAsString().equals(BackendServer.str(body, "Grid"))) {
                saved.remove(i);
                return BackendServer.ok(new JsonObject());
            }
        }
        return notFound();
    }

    // ---- helpers

    /** Takes the amount from the balance; null, or error 3 when the balance is short. */
    private JsonElement pay(JsonObject user, double amount) {
        double balance = user.get("balance").getAsDouble();
        if (balance < amount) {
            return BackendServer.error(BackendServer.INSUFFICIENT_FUNDS, "Your balance is insufficient for this order.");
        }
        double left = balance - amount;
        user.addProperty("balance", left == Math.rint(left) ? (Number) (long) left : left);
        return null;
    }

    private static JsonElement balance(JsonObject user, JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("token", BackendServer.str(body, "Token"));
        reply.add("balance", user.get("balance"));
        return BackendServer.ok(reply);
    }

    /** The cart items of the entry; taken out of the cart when asked. */
    private JsonArray entry(JsonObject user, String sequence, boolean remove) {
        JsonArray cart = list(carts, name(user));
        JsonArray items = new JsonArray();
        for (int i = cart.size() - 1; i >= 0; i--) {
            if (cart.get(i).getAsJsonObject().get("cartSequence").getAsString().equals(sequence)) {
                items.add(remove ? cart.remove(i) : cart.get(i));
            }
        }
        JsonArray ordered = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) ordered.add(items.get(i));
        return ordered;
    }

    /** The grids of a grid string as cart items of one entry, or null if one is not a valid grid. */
    private JsonArray items(String grids, int withZeed, int drawCount, String sequence) {
        JsonArray items = new JsonArray();
        for (String grid : grids.split("[|;,\n]")) {
            if (grid.trim().isEmpty()) continue;
            JsonObject item = item(grid.trim(), withZeed, drawCount, sequence, true);
            if (item == null) return null;
            items.add(item);
        }
        return items.size() == 0 ? null : items;
    }

    /**
     * A grid as the app's CartItem; gridPrice is for all its draws (with Zeed) in the cart and in
     * orders, for one draw in favourites and replays. Null for an invalid grid.
     */
    private JsonObject item(String grid, int withZeed, int drawCount, String sequence, boolean inCart) {
        long price = basePrice(grid);
        if (price < 0) return null;
        int cartType = yawmiyehPick(grid) ? 1 : 0;
        if (cartType == 0 && withZeed == 1) {
            price += zeedGrids(grid) * prices.get("zeedprice").getAsLong();
        }
        JsonObject item = new JsonObject();
        item.addProperty("cartSequence", sequence);
        item.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        item.addProperty("cartType", cartType);
        item.addProperty("withZeed", cartType == 0 ? withZeed : 0);
        item.addProperty("drawCount", drawCount);
        item.addProperty("subInfo", String.format("N%02d", drawCount));
        item.addProperty("orderTransactionFee", fee());
        item.addProperty("gridId", ++lastGridId);
        item.addProperty("gridBalls", grid);
        item.addProperty("drawNumber", cartType == 0 ? backend.seed.getAsJsonObject("nextDraw").get("drawnumber").getAsInt()
                : yawmiyeh.getAsJsonObject("nextDraw").get("drawNumber").getAsInt());
        item.addProperty("gridPrice", inCart ? price * drawCount : price);
        return item;
    }

    /** Price of one grid for one draw without Zeed, or -1 when it is no valid grid (see the top). */
    private long basePrice(String grid) {
        String[] parts = grid.split(" ");
        long unit = prices.get("unitprice").getAsLong();
        try {
            if (grid.matches("B\\d+")) {
                int count = Integer.parseInt(grid.substring(1));
                return count > 0 ? count * unit : -1;
            }
            if (yawmiyehPick(grid)) {
                for (int i = 1; i < parts.length; i++) {
                    if (!parts[i].matches("\\d")) return -1;
                }
                int option = parts[0].charAt(3) - '0';
                return parts.length >= 4 && parts.length <= 6 && option >= 1 && option <= 9
                        ? option * yawmiyeh.get("basicPrice").getAsLong() : -1;
            }
            Set<Integer> balls = new HashSet<>();
            for (String part : parts) {
                int ball = Integer.parseInt(part);
                if (ball < 1 || ball > 42 || !balls.add(ball)) return -1;
            }
            int count = balls.size();
            if (count < prices.get("minBalls").getAsInt() || count > prices.get("maxBalls").getAsInt()) return -1;
            long combinations = 1;
            for (int i = 0; i < 6; i++) combinations = combinations * (count - i) / (i + 1);
            return combinations * unit;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A Yawmiyeh pick starts with its code of 4 or more characters; Loto numbers have 1 or 2 digits. */
    private static boolean yawmiyehPick(String grid) {
        return !grid.matches("B\\d+") && grid.split(" ")[0].length() >= 4;
    }

    private static long zeedGrids(String grid) {
        return grid.matches("B\\d+") ? Long.parseLong(grid.substring(1)) : 1;
    }

    private long fee() {
        return prices.get("orderTransactionFees").getAsLong();
    }

    /** A new entry sequence: a timestamp in milliseconds, one up from the last at least. */
    private String sequence() {
        lastSequence = Math.max(lastSequence + 1, System.currentTimeMillis());
        return String.valueOf(lastSequence);
    }

    private static long sum(JsonArray items) {
        long sum = 0;
        for (JsonElement item : items) sum += item.getAsJsonObject().get("gridPrice").getAsLong();
        return sum;
    }

    /** {"grids": [...]} with the items of the game (-1: all); no "grids" when there are none. */
    private static JsonElement grids(JsonArray items, int cartType) {
        JsonArray grids = new JsonArray();
        for (JsonElement item : items) {
            if (cartType < 0 || item.getAsJsonObject().get("cartType").getAsInt() == cartType) grids.add(item);
        }
        JsonObject reply = new JsonObject();
        if (grids.size() > 0) reply.add("grids", grids);
        return BackendServer.ok(reply);
    }

    /** Number of draws of "N03"; 1 when there is none. */
    private static int draws(String subscriptionInfo) {
        return subscriptionInfo.matches("N\\d+") ? Math.max(1, Integer.parseInt(subscriptionInfo.substring(1))) : 1;
    }

    private static JsonArray list(Map<String, JsonArray> map, String username) {
        return map.computeIfAbsent(username, k -> new JsonArray());
    }

    private static String name(JsonObject user) {
        return user.get("Username").getAsString();
    }

    private static JsonElement invalidGrid() {
        return BackendServer.error(INVALID_GRID, "This grid is not valid.");
    }

    private static JsonElement notFound() {
        return BackendServer.error(NOT_FOUND, "This entry no longer exists.");
    }
}
