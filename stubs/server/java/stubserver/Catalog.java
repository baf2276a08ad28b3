package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The restaurants and their menus (seed/restaurants.json): categories of items, each item with
 * its option categories and options.
 */
public final class Catalog {

    private final List<JsonObject> restaurants = new ArrayList<>();

    Catalog() {
        for (JsonElement restaurant : Seed.json("seed/restaurants.json").getAsJsonObject().getAsJsonArray("restaurants")) {
            restaurants.add(restaurant.getAsJsonObject());
        }
    }

    public List<JsonObject> restaurants() {
        return restaurants;
    }

    /** The restaurant with this id, or null. */
    public JsonObject restaurant(String restaurantId) {
        for (JsonObject restaurant : restaurants) {
            if (restaurant.get("restaurant_id").getAsString().equals(restaurantId)) {
                return restaurant;
            }
        }
        return null;
    }

    /** Every item of a restaurant's menu, category by category. */
    public List<JsonObject> items(JsonObject restaurant) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement category : restaurant.getAsJsonArray("categories")) {
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("items")) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    /** The item with this id, or null. */
    public JsonObject item(String itemId) {
        JsonObject restaurant = restaurantOfItem(itemId);
        if (restaurant != null) {
            for (JsonObject item : items(restaurant)) {
                if (item.get("item_id").getAsString().equals(itemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The restaurant whose menu holds this item, or null. */
    public JsonObject restaurantOfItem(String itemId) {
        for (JsonObject restaurant : restaurants) {
            for (JsonObject item : items(restaurant)) {
                if (item.get("item_id").getAsString().equals(itemId)) {
                    return restaurant;
                }
            }
        }
        return null;
    }
}
