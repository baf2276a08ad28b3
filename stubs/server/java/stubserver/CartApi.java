package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A dish's detail, and the carts: one per signed-in user (user_type "consumer", user_id the
 * consumer id) and one per guest device (user_type "guest", user_id the device id). A cart is its
 * list of lines; each line is a JsonObject with cart_id, item_id, item_name, restaurant_id, price
 * (the item's price plus its chosen options' prices), qty, total_price (price times qty) and
 * cart_item_options (the chosen options, in the option-category form of the item detail).
 */
public final class CartApi {

    private final StubServer server;
    private final Map<String, List<JsonObject>> carts = new HashMap<>();
    private int nextCartId = 1;

    CartApi(StubServer server) {
        this.server = server;
        server.call("itemDetailApi", request -> itemDetail(request.require("item_id", "Choose a dish")));
        server.call("addCartApi", request -> {
            add(lines(request), request.require("item_id", "Choose a dish"),
                    Integer.parseInt(request.require("qty", "Choose a quantity")), request.param("item_options"));
            return "The dish has been added to your basket.";
        });
        server.call("getStatusCartApi", request -> status(lines(request)));
    }

    private Catalog catalog() {
        return server.area(Catalog.class);
    }

    /** The item with its option categories in the wire form of the app's ItemOptionItemDetail. */
    private JsonObject itemDetail(String itemId) {
        JsonObject item = catalog().item(itemId);
        if (item == null) {
            throw new StubServer.ApiError(404, "This dish is not on the menu.");
        }
        JsonObject restaurant = catalog().restaurantOfItem(itemId);
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"item_id", "title", "description", "price", "image", "availability_status"}) {
            detail.add(key, item.get(key));
        }
        detail.add("restaurant_id", restaurant.get("restaurant_id"));
        detail.add("currancy", restaurant.get("currency"));
        JsonArray categories = new JsonArray();
        for (JsonElement element : item.getAsJsonArray("option_categories")) {
            categories.add(category(element.getAsJsonObject(), null));
        }
        detail.add("item_options", categories);
        return detail;
    }

    /** An option category with its options (only those in chosen, if chosen is given). */
    private static JsonObject category(JsonObject seed, Set<String> chosen) {
        JsonObject category = new JsonObject();
        category.add("item_option_category_id", seed.get("item_option_category_id"));
        category.add("title_cat", seed.get("title_cat"));
        category.add("is_multi", seed.get("is_multi"));
        JsonArray options = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject().deepCopy();
            if (chosen == null || chosen.contains(option.get("item_option_id").getAsString())) {
                option.addProperty("is_clicked", chosen != null);
                options.add(option);
            }
        }
        category.add("item_option_list", options);
        return category;
    }

    /** The cart of the request's user_type and user_id. */
    private List<JsonObject> lines(StubServer.Request request) {
        return lines(request.require("user_type", "Sign in or use this device as a guest"),
                request.require("user_id", "Sign in or use this device as a guest"));
    }

    /** The lines of the cart of a consumer id or a guest device id (a live list, made if new). */
    public List<JsonObject> lines(String userType, String userId) {
        if (!userType.equals("consumer") && !userType.equals("guest")) {
            throw new StubServer.ApiError(400, "Unknown user type " + userType);
        }
        return carts.computeIfAbsent(userType + ":" + userId, key -> new ArrayList<>());
    }

    /** The line with this cart_id in the given cart, or null. */
    public static JsonObject line(List<JsonObject> lines, String cartId) {
        for (JsonObject line : lines) {
            if (line.get("cart_id").getAsString().equals(cartId)) {
                return line;
            }
        }
        return null;
    }

    /** The restaurant of a cart's dishes, or null for an empty cart. */
    public JsonObject restaurant(List<JsonObject> lines) {
        return lines.isEmpty() ? null : catalog().restaurant(lines.get(0).get("restaurant_id").getAsString());
    }

    /** The sum of the lines' totals. */
    public static double subtotal(List<JsonObject> lines) {
        double subtotal = 0;
        for (JsonObject line : lines) {
            subtotal += line.get("total_price").getAsDouble();
        }
        return subtotal;
    }

    /** Sets a line's quantity and its total with it. */
    public static void setQty(JsonObject line, int qty) {
        line.addProperty("qty", qty);
        line.addProperty("total_price", line.get("price").getAsDouble() * qty);
    }

    /**
     * Adds qty of an item with the options marked is_clicked in optionsJson (a list in the form
     * of the item detail's option categories). The same item with the same options adds to its
     * line; a dish that is not online, or from another restaurant than the cart's, is refused.
     */
    public JsonObject add(List<JsonObject> lines, String itemId, int qty, String optionsJson) {
        JsonObject item = catalog().item(itemId);
        if (item == null) {
            throw new StubServer.ApiError(404, "This dish is not on the menu.");
        }
        if (!item.get("availability_status").getAsString().equals("online")) {
            throw new StubServer.ApiError(406, item.get("title").getAsString() + " is not available right now.");
        }
        JsonObject restaurant = catalog().restaurantOfItem(itemId);
        JsonObject cartRestaurant = restaurant(lines);
        if (cartRestaurant != null && !cartRestaurant.equals(restaurant)) {
            throw new StubServer.ApiError(409, "Your basket holds dishes from " + cartRestaurant.get("name").getAsString()
                    + ". Empty it to order from " + restaurant.get("name").getAsString() + ".");
        }
        Set<String> chosen = chosenOptionIds(optionsJson);
        JsonArray options = new JsonArray();
        double price = item.get("price").getAsDouble();
        for (JsonElement element : item.getAsJsonArray("option_categories")) {
            JsonObject category = category(element.getAsJsonObject(), chosen);
            for (JsonElement option : category.getAsJsonArray("item_option_list")) {
                price += option.getAsJsonObject().get("price").getAsDouble();
            }
            if (category.getAsJsonArray("item_option_list").size() > 0) {
                options.add(category);
            }
        }
        for (JsonObject line : lines) {
            if (line.get("item_id").getAsString().equals(itemId) && line.get("cart_item_options").equals(options)) {
                setQty(line, line.get("qty").getAsInt() + qty);
                return line;
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("cart_id", String.valueOf(nextCartId++));
        line.addProperty("item_id", itemId);
        line.add("item_name", item.get("title"));
        line.add("restaurant_id", restaurant.get("restaurant_id"));
        line.addProperty("price", price);
        line.add("cart_item_options", options);
        setQty(line, qty);
        lines.add(line);
        return line;
    }

    /** The ids of the options marked is_clicked in a JSON list of option categories. */
    public static Set<String> chosenOptionIds(String optionsJson) {
        Set<String> ids = new HashSet<>();
        if (optionsJson == null || optionsJson.isEmpty()) {
            return ids;
        }
        for (JsonElement category : JsonParser.parseString(optionsJson).getAsJsonArray()) {
            for (JsonElement option : category.getAsJsonObject().getAsJsonArray("item_option_list")) {
                if (option.getAsJsonObject().get("is_clicked").getAsBoolean()) {
                    ids.add(option.getAsJsonObject().get("item_option_id").getAsString());
                }
            }
        }
        return ids;
    }

    /**
     * Moves a guest device's lines into a consumer's cart as add-to-cart adds them, at sign-in or
     * sign-up. A cart holds one restaurant's dishes: when the consumer's cart holds another
     * restaurant's, it keeps its own and the guest lines stay with the device.
     */
    public void moveGuestLines(String deviceId, String consumerId) {
        List<JsonObject> guest = lines("guest", deviceId);
        List<JsonObject> own = lines("consumer", consumerId);
        if (restaurant(own) != null && !restaurant(own).equals(restaurant(guest))) {
            return;
        }
        for (JsonObject line : guest) {
            add(own, line.get("item_id").getAsString(), line.get("qty").getAsInt(), line.get("cart_item_options").toString());
        }
        guest.clear();
    }

    /** The cart bar's numbers: restaurant, its currency, number of dishes, subtotal. */
    private JsonObject status(List<JsonObject> lines) {
        JsonObject restaurant = restaurant(lines);
        if (restaurant == null) {
            throw new StubServer.ApiError(404, "Your basket is empty");
        }
        int totalItem = 0;
        for (JsonObject line : lines) {
            totalItem += line.get("qty").getAsInt();
        }
        JsonObject status = new JsonObject();
        status.add("restaurant_id", restaurant.get("restaurant_id"));
        status.add("restaurant_name", restaurant.get("name"));
        status.add("currancy", restaurant.get("currency"));
        status.addProperty("total_item", totalItem);
        status.addProperty("subTotal", subtotal(lines));
        return status;
    }
}
