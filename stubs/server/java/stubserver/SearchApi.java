package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The Explore search: restaurants whose name or a cuisine holds the search key, and dishes whose
 * title holds it, ignoring case, each with the fields the result rows show (a dish with its
 * restaurant's currency).
 */
public final class SearchApi {

    SearchApi(StubServer server) {
        server.call("callSearchApi", request -> {
            String key = request.require("search_key", "Enter a word to search").trim().toLowerCase(Locale.ROOT);
            Catalog catalog = server.area(Catalog.class);
            JsonArray restaurants = new JsonArray();
            JsonArray items = new JsonArray();
            for (JsonObject restaurant : catalog.restaurants()) {
                boolean matches = restaurant.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key);
                for (JsonElement cuisine : restaurant.getAsJsonArray("cuisines")) {
                    matches |= cuisine.getAsString().toLowerCase(Locale.ROOT).contains(key);
                }
                if (matches) {
                    JsonObject row = new JsonObject();
                    row.add("restaurant_id", restaurant.get("restaurant_id"));
                    row.add("name", restaurant.get("name"));
                    row.add("address", restaurant.get("address"));
                    row.add("avg_rating_by_consumer", restaurant.get("avg_rating"));
                    row.add("preparation_time", restaurant.get("preparation_time"));
                    row.add("cover_photo", restaurant.get("cover_photo"));
                    restaurants.add(row);
                }
                for (JsonObject item : catalog.items(restaurant)) {
                    if (item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                        JsonObject row = new JsonObject();
                        row.add("item_id", item.get("item_id"));
                        row.add("title", item.get("title"));
                        row.add("price", item.get("price"));
                        row.add("image", item.get("image"));
                        row.add("currency", restaurant.get("currency"));
                        items.add(row);
                    }
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("restaurants", restaurants);
            payload.add("item", items);
            return payload;
        });
    }
}
