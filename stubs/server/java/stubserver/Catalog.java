package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The restaurants and their menus (seed/restaurants.json): categories of items, each item with
 * its option categories and options.
 */
public final class Catalog {

    /** The form of a time in a day's hours, such as "10:00 AM-10:00 PM". */
    private static final DateTimeFormatter HOURS = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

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

    /** Whether the restaurant is open at this moment by that day's hours ("10:00 AM-10:00 PM", or "close"). */
    public static boolean isOpen(JsonObject restaurant, LocalDateTime at) {
        String[] hours = restaurant.getAsJsonObject("timing").get(at.getDayOfWeek().name().toLowerCase(Locale.US)).getAsString().split("-");
        LocalTime time = at.toLocalTime();
        return hours.length == 2 && !time.isBefore(LocalTime.parse(hours[0], HOURS)) && time.isBefore(LocalTime.parse(hours[1], HOURS));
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
