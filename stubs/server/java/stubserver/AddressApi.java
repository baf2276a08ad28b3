package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The users' delivery addresses (seed/addresses.json: each user's address book) and the geocoding
 * service the address screens ask for the address of a point (the seed's known places).
 */
public final class AddressApi {

    /** A point farther than this (in degrees) from every known place is named by its coordinates. */
    private static final double NEAR = 0.01;

    private final StubServer server;
    private final List<JsonObject> addresses = new ArrayList<>();
    private final JsonArray places;
    private int lastId;

    AddressApi(StubServer server) {
        this.server = server;
        JsonObject seed = Seed.json("seed/addresses.json").getAsJsonObject();
        for (JsonElement address : seed.getAsJsonArray("addresses")) {
            addresses.add(address.getAsJsonObject());
            lastId = Math.max(lastId, address.getAsJsonObject().get("address_id").getAsInt());
        }
        places = seed.getAsJsonArray("places");
        server.call("callShippingList", request -> of(user(request)));
        server.call("callShippingAddressAdd", request -> {
            JsonObject address = new JsonObject();
            address.addProperty("consumer_id", user(request));
            address.addProperty("address_id", String.valueOf(++lastId));
            fill(address, request);
            addresses.add(address);
            return List.of(row(address));
        });
        server.call("callShippingAddressUpdate", request -> {
            String user = user(request);
            String id = request.require("address_id", "Choose the address to change.");
            for (JsonObject address : addresses) {
                if (address.get("consumer_id").getAsString().equals(user)
                        && address.get("address_id").getAsString().equals(id)) {
                    fill(address, request);
                    return List.of(row(address));
                }
            }
            throw new StubServer.ApiError(404, "No such address.");
        });
        // Unlike the Google Geocoding API, this reads only latlng and ignores any key. Each result
        // carries only formatted_address, and status is always OK, even when the seed has no
        // places. A malformed latlng gives an HTTP 400 error here rather than an answer with a
        // non-OK status.
        server.file("maps/api/geocode/json", request -> new StubServer.Raw("application/json; charset=utf-8",
                geocode(request.require("latlng", "No point to look up.")).toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The user's addresses as the app receives them, oldest first. */
    public List<JsonObject> of(String consumerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject address : addresses) {
            if (address.get("consumer_id").getAsString().equals(consumerId)) {
                rows.add(row(address));
            }
        }
        return rows;
    }

    private String user(StubServer.Request request) {
        String id = request.require("consumer_id", "Please sign in.");
        if (server.area(Users.class).byId(id) == null) {
            throw new StubServer.ApiError(404, "No such user.");
        }
        return id;
    }

    /** Checks and stores the fields the add and update calls send. */
    private static void fill(JsonObject address, StubServer.Request request) {
        String text = request.require("address", "Please enter delivery address.");
        String type = request.require("type", "Please select address type.");
        if (!type.equals("home") && !type.equals("work") && !type.equals("other")) {
            throw new StubServer.ApiError(400, "Please select address type.");
        }
        String title = type.equals("other") ? request.require("title", "Please enter title.") : "";
        String latitude = request.require("latitude", "The address has no location.");
        String longitude = request.require("longitude", "The address has no location.");
        try {
            Double.parseDouble(latitude);
            Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "The address has no location.");
        }
        address.addProperty("type", type);
        address.addProperty("title", title);
        address.addProperty("address", text);
        address.addProperty("floor", value(request, "floor"));
        address.addProperty("landmark", value(request, "landmark"));
        address.addProperty("latitude", latitude);
        address.addProperty("longitude", longitude);
    }

    private static String value(StubServer.Request request, String name) {
        return request.param(name) == null ? "" : request.param(name);
    }

    /** An address with the fields the rows read; none is the chosen one until the app says so. */
    private static JsonObject row(JsonObject address) {
        JsonObject row = address.deepCopy();
        row.remove("consumer_id");
        row.addProperty("apt_name", "");
        row.addProperty("city", "");
        row.addProperty("is_primary", "no");
        return row;
    }

    /**
     * The known places by distance from the point "lat,lng", nearest first; a point far from all
     * of them is named by its coordinates first.
     */
    private JsonObject geocode(String latlng) {
        double lat;
        double lng;
        try {
            String[] parts = latlng.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(400, "Invalid point " + latlng);
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement place : places) {
            sorted.add(place.getAsJsonObject());
        }
        sorted.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        JsonArray results = new JsonArray();
        if (sorted.isEmpty() || distance(sorted.get(0), lat, lng) > NEAR) {
            results.add(result(String.format(Locale.ROOT, "%.5f, %.5f", lat, lng)));
        }
        for (JsonObject place : sorted) {
            results.add(result(place.get("address").getAsString()));
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", "OK");
        return answer;
    }

    private static double distance(JsonObject place, double lat, double lng) {
        return Math.hypot(place.get("latitude").getAsDouble() - lat, place.get("longitude").getAsDouble() - lng);
    }

    private static JsonObject result(String address) {
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", address);
        return result;
    }
}
