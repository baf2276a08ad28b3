package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A restaurant's screen: its detail and menu (for a guest, or for a user with the favourite and
 * check-in state), the menu searched by text, the users' favourites, check-ins and the reviews,
 * and the banners' videos (the files of stubs/server/resources at the seed's paths).
 */
public final class RestaurantApi {

    private final StubServer server;
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, Set<String>> checkIns = new HashMap<>();

    RestaurantApi(StubServer server) {
        this.server = server;
        server.call("restaurantDetailApi", request -> {
            JsonObject user = server.area(Users.class).byId("" + request.param("user_id"));
            List<JsonObject> cart = user == null ? List.of() : server.area(CartApi.class).lines("consumer", user.get("consumer_id").getAsString());
            return detail(restaurant(request), user, cart, request.param("search"));
        });
        server.call("restaurantDetailGuestApi", request -> {
            String deviceId = request.require("device_id", "The device is not known");
            return detail(restaurant(request), null, server.area(CartApi.class).lines("guest", deviceId), request.param("search"));
        });
        server.call("removeFavouriteRestaurant", request -> {
            String userId = user(request).get("consumer_id").getAsString();
            String restaurantId = restaurant(request).get("restaurant_id").getAsString();
            Set<String> ids = favourites.computeIfAbsent(userId, key -> new LinkedHashSet<>());
            if ("add".equals(request.param("request_type"))) {
                ids.add(restaurantId);
            } else if ("delete".equals(request.param("request_type"))) {
                ids.remove(restaurantId);
            } else {
                throw new StubServer.ApiError(400, "Unknown request type");
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("restaurant_id", restaurantId);
            payload.addProperty("is_favorite", ids.contains(restaurantId));
            return payload;
        });
        server.call("checkInRestaurantApi", request -> {
            JsonObject user = user(request);
            String restaurantId = restaurant(request).get("restaurant_id").getAsString();
            String mobile = request.require("mobile", "Enter your mobile number");
            if (!mobile.matches("[0-9]{8,12}")) {
                throw new StubServer.ApiError(400, "Enter a valid mobile number");
            }
            user.addProperty("check_in_mobile", mobile);
            user.addProperty("check_in_mobile_country_code", "" + request.param("mobile_country_code"));
            checkIns.computeIfAbsent(user.get("consumer_id").getAsString(), key -> new LinkedHashSet<>()).add(restaurantId);
            JsonObject payload = new JsonObject();
            payload.addProperty("restaurant_id", restaurantId);
            payload.addProperty("is_check_in", true);
            return payload;
        });
        for (JsonObject restaurant : server.area(Catalog.class).restaurants()) {
            for (JsonElement banner : restaurant.getAsJsonArray("banners")) {
                String path = banner.getAsJsonObject().get("url").getAsString();
                if (!path.isEmpty()) {
                    server.file(path, request -> new StubServer.Raw(URLConnection.guessContentTypeFromName(path), Seed.bytes(path)));
                }
            }
        }
        server.call("restaurantReviewListApi", request -> {
            JsonArray reviews = restaurant(request).getAsJsonArray("reviews");
            double sum = 0;
            for (JsonElement review : reviews) {
                sum += review.getAsJsonObject().get("rating").getAsDouble();
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("total_ratting", reviews.size());
            payload.addProperty("avg_ratting", reviews.size() == 0 ? 0 : sum / reviews.size());
            payload.add("data", reviews);
            return payload;
        });
    }

    /** Whether the user has this restaurant among the favourites. */
    public boolean isFavourite(String userId, String restaurantId) {
        return favourites.getOrDefault(userId, Set.of()).contains(restaurantId);
    }

    private JsonObject restaurant(StubServer.Request request) {
        JsonObject restaurant = server.area(Catalog.class).restaurant(request.require("restaurant_id", "Choose a restaurant"));
        if (restaurant == null) {
            throw new StubServer.ApiError(404, "Restaurant not found");
        }
        return restaurant;
    }

    private JsonObject user(StubServer.Request request) {
        JsonObject user = server.area(Users.class).byId(request.require("user_id", "Please sign in first"));
        if (user == null) {
            throw new StubServer.ApiError(404, "User not found");
        }
        return user;
    }

    /**
     * The restaurant as the app shows it, its menu narrowed to the items whose title holds search,
     * each item with the quantity of it in the cart.
     */
    private JsonObject detail(JsonObject restaurant, JsonObject user, List<JsonObject> cart, String search) {
        String id = restaurant.get("restaurant_id").getAsString();
        String text = search == null ? "" : search.trim().toLowerCase();
        JsonObject payload = new JsonObject();
        for (String key : new String[]{"name", "address", "logo", "cover_photo", "latitude", "longitude", "preparation_time",
                "minimum_order_amount", "delivery_charge", "is_free_delivery", "currency", "availability_status",
                "discount_type", "discount_value", "timing"}) {
            payload.add(key, restaurant.get(key));
        }
        payload.add("avg_rating_by_consumer", restaurant.get("avg_rating"));
        String userId = user == null ? "" : user.get("consumer_id").getAsString();
        payload.addProperty("is_favorite", isFavourite(userId, id));
        payload.addProperty("is_check_in", checkIns.getOrDefault(userId, Set.of()).contains(id));
        // A user who never gave a check-in number (or a guest) has none: null.
        payload.addProperty("check_in_mobile", user == null || user.get("check_in_mobile").getAsString().isEmpty() ? null : user.get("check_in_mobile").getAsString());
        payload.addProperty("check_in_mobile_country_code", user == null ? "" : user.get("check_in_mobile_country_code").getAsString());

        JsonArray areas = new JsonArray();
        for (JsonElement corner : restaurant.getAsJsonArray("delivery_area")) {
            JsonObject area = new JsonObject();
            area.addProperty("latitude", corner.getAsJsonArray().get(0).getAsString());
            area.addProperty("longitude", corner.getAsJsonArray().get(1).getAsString());
            areas.add(area);
        }
        payload.add("delivery_areas", areas);

        if (restaurant.has("cuisines")) { // a restaurant with no cuisines is sent without the list
            JsonArray cuisines = new JsonArray();
            for (JsonElement cuisine : restaurant.getAsJsonArray("cuisines")) {
                JsonObject title = new JsonObject();
                title.add("title", cuisine);
                cuisines.add(title);
            }
            payload.add("couision_list", cuisines);
        }

        JsonArray banners = new JsonArray();
        JsonArray seedBanners = restaurant.getAsJsonArray("banners");
        for (int i = 0; i < seedBanners.size(); i++) {
            JsonObject seed = seedBanners.get(i).getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("banner_id", "BAN" + id + "_" + i);
            banner.add("type", seed.get("type"));
            banner.addProperty("url", address(seed.get("url").getAsString()));
            banner.addProperty("thumbnail", address(seed.get("thumbnail").getAsString()));
            banners.add(banner);
        }
        payload.add("banner", banners);

        JsonArray categories = new JsonArray();
        for (JsonElement element : restaurant.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement itemElement : category.getAsJsonArray("items")) {
                JsonObject item = itemElement.getAsJsonObject();
                if (item.get("title").getAsString().toLowerCase().contains(text)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"item_id", "title", "description", "price", "cover_photo"}) {
                        row.add(key, item.get(key));
                    }
                    int badge = 0;
                    for (JsonObject line : cart) {
                        if (line.get("item_id").equals(item.get("item_id"))) {
                            badge += line.get("qty").getAsInt();
                        }
                    }
                    row.addProperty("badge_count", badge);
                    items.add(row);
                }
            }
            if (items.size() > 0) {
                JsonObject row = new JsonObject();
                row.add("category_title", category.get("title"));
                row.add("item_list", items);
                categories.add(row);
            }
        }
        payload.add("item_category_details", categories);
        return payload;
    }

    /** A seed path such as files/x.mp4 as an address under the server; "" stays "". */
    private String address(String path) {
        return path.isEmpty() ? "" : server.url(path);
    }
}
