/*
 * Stand-in for the backend's ticket scan (part of BackendServer): api/scanTicket works out a
 * scanned ticket's winnings from its barcode and the results of the chosen draw (seed "draws").
 *
 * Request GridNumberBody {"GridNumber": "<barcode> <drawNumber>"}. The barcode (ITF: digits only,
 * an even number of them) encodes the ticket's grids:
 *   NN            number of grids, 01-10
 *   per grid: KK  number of balls, 06-12, then KK balls of two digits each (01-42, no repeats)
 *   Z             1 = with Zeed, followed by the 5-digit Zeed number; 0 = without
 *   0             one padding digit when the length would be odd
 * e.g. "0106031117243341140817": one grid 3 11 17 24 33 41, Zeed 40817.
 * Reply DrawInfo {"drawnumber", "drawdate", "stringvalue1": Loto winnings, "stringvalue2": Zeed
 * winnings} (LBP, whole numbers as text). Loto: each 6-number combination of each grid wins the
 * draw's prize of its tier (1: six of B1-B6; 2: five and the bonus B7; 3: five; 4: four; 5: three).
 * Zeed: the prize of the best tier the ticket's number matches (1: all 5 digits; 2, 3, 4: its last
 * 4, 3, 2 digits equal zeednumber2, 3, 4), in a draw with Zeed. A tier whose seed prize is 0 (no
 * winner in that draw) wins 0. Unreadable body or barcode, a draw not yet drawn or unknown: error 9.
 * Examples against draw 2245: "0106031117243335155517" wins 600000 + 10000 (five numbers; Zeed
 * ending 17); "010601020304050600" wins nothing.
 */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ResultEndpoints {

    static final int INVALID = 9;

    static void register(BackendServer backend) {
        backend.handlers.put("api/scanTicket", body -> scanTicket(backend, str(body, "GridNumber").trim()));
    }

    private static JsonElement scanTicket(BackendServer backend, String gridNumber) {
        String[] parts = gridNumber.split(" ");
        List<Set<Integer>> grids = new ArrayList<>();
        String zeed = parts.length == 2 ? readTicket(parts[0], grids) : null;
        if (zeed == null || !parts[1].matches("\\d+")) {
            return error(INVALID, "This ticket cannot be read.");
        }
        int number = Integer.parseInt(parts[1]);
        JsonObject draw = null;
        for (JsonElement d : backend.seed.getAsJsonArray("draws")) {
            if (d.getAsJsonObject().get("drawnumber").getAsInt() == number) draw = d.getAsJsonObject();
        }
        if (draw == null) {
            return error(INVALID, number >= backend.seed.getAsJsonObject("nextDraw").get("drawnumber").getAsInt()
                    ? "The results of draw " + number + " are not out yet." : "Draw " + number + " is not known.");
        }
        Set<Integer> main = new HashSet<>();
        for (int i = 1; i <= 6; i++) main.add(draw.get("B" + i).getAsInt());
        int bonus = draw.get("B7").getAsInt();
        long loto = 0;
        for (Set<Integer> grid : grids) {
            int k = grid.size(), m = 0;
            for (int ball : grid) if (main.contains(ball)) m++;
            int withBonus = grid.contains(bonus) ? 1 : 0;
            long[] wins = {choose(m, 6), choose(m, 5) * withBonus, choose(m, 5) * (k - m - withBonus), choose(m, 4) * choose(k - m, 2), choose(m, 3) * choose(k - m, 3)};
            for (int tier = 1; tier <= 5; tier++) loto += wins[tier - 1] * draw.get("prize" + tier).getAsLong();
        }
        long zeedWin = 0;
        if (!zeed.isEmpty() && draw.get("haszeed").getAsInt() == 1) {
            String[] numbers = {str(draw, "zeednumber"), str(draw, "zeednumber2"), str(draw, "zeednumber3"), str(draw, "zeednumber4")};
            for (int tier = 1; tier <= 4; tier++) {
                if (zeed.endsWith(numbers[tier - 1])) {
                    zeedWin = draw.get("zeedprize" + tier).getAsLong();
                    break;
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("drawnumber", draw.get("drawnumber"));
        reply.add("drawdate", draw.get("drawdate"));
        reply.addProperty("stringvalue1", String.valueOf(loto));
        reply.addProperty("stringvalue2", String.valueOf(zeedWin));
        return ok(reply);
    }

    /** Reads the barcode's grids into the list; returns the Zeed number ("" without), or null if unreadable. */
    private static String readTicket(String code, List<Set<Integer>> grids) {
        if (!code.matches("\\d+") || code.length() % 2 != 0 || code.length() < 2) return null;
        int at = 2, count = Integer.parseInt(code.substring(0, 2));
        if (count < 1 || count > 10) return null;
        for (int g = 0; g < count; g++) {
            if (at + 2 > code.length()) return null;
            int balls = Integer.parseInt(code.substring(at, at + 2));
            at += 2;
            if (balls < 6 || balls > 12 || at + 2 * balls > code.length()) return null;
            Set<Integer> grid = new HashSet<>();
            for (int i = 0; i < balls; i++, at += 2) {
                int ball = Integer.parseInt(code.substring(at, at + 2));
                if (ball < 1 || ball > 42 || !grid.add(ball)) return null;
            }
            grids.add(grid);
        }
        if (at >= code.length()) return null;
        String zeed = "";
        if (code.charAt(at) == '1' && at + 6 <= code.length()) {
            zeed = code.substring(at + 1, at + 6);
            at += 6;
        } else if (code.charAt(at) == '0') {
            at += 1;
        } else {
            return null;
        }
        String rest = code.substring(at);
        return rest.isEmpty() || rest.equals("0") ? zeed : null;
    }

    /** n choose k (0 when n < k). */
    private static long choose(int n, int k) {
        if (n < k || k < 0) return 0;
        long r = 1;
        for (int i = 0; i < k; i++) r = r * (n - i) / (i + 1);
        return r;
    }
}
