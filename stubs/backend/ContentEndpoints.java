/*
 * Stand-in for the content service's FAQ and contact form (part of BackendServer; bare JSON):
 * content/getFaq answers seed "faq" ([{"id", "question", "answer"}]); content/submitContact (form
 * fields of ContentService.submitContact) keeps a complete inquiry and answers StatusResponse
 * {"status": "success" | "error", "message"}: an inquiry missing firstName, lastName, mobile,
 * details or email, with a malformed e-mail, or naming an unknown country or inquiry type is refused.
 */
package backend;

import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ContentEndpoints {

    static void register(BackendServer backend) {
        JsonArray received = new JsonArray();
        backend.handlers.put("content/getFaq", body -> backend.seed.get("faq"));
        backend.handlers.put("content/submitContact", body -> {
            List<String> missing = new ArrayList<>();
            for (String key : new String[]{"firstName", "lastName", "mobile", "details", "email"}) {
                if (str(body, key).trim().isEmpty()) missing.add(key);
            }
            if (!missing.isEmpty()) {
                return status("error", "Please fill in: " + String.join(", ", missing) + ".");
            }
            if (!str(body, "email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return status("error", "Please enter a valid e-mail address.");
            }
            if (!hasId(backend.seed.getAsJsonArray("countries"), str(body, "countryId"))
                    || !hasId(backend.seed.getAsJsonArray("inquiries"), str(body, "inquiryTypeId"))) {
                return status("error", "Please choose a country and an inquiry type.");
            }
            received.add(body);
            return status("success", "Inquiry #" + received.size() + " received.");
        });
    }

    private static boolean hasId(JsonArray list, String id) {
        for (JsonElement item : list) {
            if (str(item.getAsJsonObject(), "id").equals(id.trim())) return true;
        }
        return false;
    }

    private static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }
}
