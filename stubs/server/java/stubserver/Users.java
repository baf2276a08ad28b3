package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's users (seed/users.json, then those who sign up), as JSON objects with the seed's
 * fields (consumer_id, name, email, mobile, mobile_country_code, password, credit, ...).
 */
public final class Users {

    private final List<JsonObject> users = new ArrayList<>();

    Users() {
        for (JsonElement user : Seed.json("seed/users.json").getAsJsonObject().getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
    }

    public List<JsonObject> all() {
        return users;
    }

    /** The user with this id, or null. */
    public JsonObject byId(String consumerId) {
        for (JsonObject user : users) {
            if (user.get("consumer_id").getAsString().equals(consumerId)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this email (any case), or null. */
    public JsonObject byEmail(String email) {
        for (JsonObject user : users) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this mobile number and country code, or null. */
    public JsonObject byMobile(String countryCode, String mobile) {
        for (JsonObject user : users) {
            if (user.get("mobile").getAsString().equals(mobile)
                    && user.get("mobile_country_code").getAsString().equals(countryCode)) {
                return user;
            }
        }
        return null;
    }

    /** Adds a user under the next free id, which it sets as consumer_id. */
    public JsonObject add(JsonObject user) {
        int next = 1;
        for (JsonObject existing : users) {
            next = Math.max(next, Integer.parseInt(existing.get("consumer_id").getAsString()) + 1);
        }
        user.addProperty("consumer_id", String.valueOf(next));
        users.add(user);
        return user;
    }
}
