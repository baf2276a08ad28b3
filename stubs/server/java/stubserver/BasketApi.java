package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The basket's calls: the cart's lines (listed, quantity changed, removed, emptied) on CartApi's
 * carts, the taxes, the user's credit and reward, promo codes (seed/coupons.json), saved cards,
 * payments against a saved card, and the delivery charge to an address.
 *
 * The tax call names no restaurant: it answers the taxes of the restaurant of the cart listed last.
 */
public final class BasketApi {

    private final StubServer server;
    private final List<JsonObject> coupons = new ArrayList<>();
    private final Map<String, List<JsonObject>> listedCarts = new HashMap<>();
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private JsonObject lastListedRestaurant;
    private int nextCardId = 1;
    private int nextPaymentId = 1;

    BasketApi(StubServer server) {
        this.server = server;
        for (JsonElement coupon : Seed.json("seed/coupons.json").getAsJsonObject().getAsJsonArray("coupons")) {
            coupons.add(coupon.getAsJsonObject());
        }
        server.call("callListCartItemApi", this::listCart);
        server.call("callUpdateItemCartApi", this::updateQty);
        server.call("callRemoveItemCartApi", request -> {
            List<JsonObject> lines = cart(request);
            if (!lines.remove(CartApi.line(lines, request.require("cart_id", "Choose a dish")))) {
                throw new StubServer.ApiError(404, "This dish is no longer in your basket.");
            }
            return "The dish has been removed from your basket.";
        });
        server.call("callRemoveAllCartApi", request -> {
            cart(request).clear();
            return "Your basket is empty.";
        });
        server.call("callGetTaxApiResponseApi", request -> taxes());
        server.call("callGetCreditRewardBalanceApi", this::balance);
        server.call("callApplyCouponCodeApi", this::applyCoupon);
        server.call("callListCardApi", request -> cards(user(request).get("consumer_id").getAsString()));
        server.call("callAddCardApi", this::addCard);
        server.call("callPaymentAmountApi", this::pay);
        server.call("callDeliveryChargeApi", this::deliveryCharge);
    }

    /** The promo codes (seed/coupons.json). */
    public List<JsonObject> coupons() {
        return coupons;
    }

    /** A user's saved cards (a live list). */
    public List<JsonObject> cards(String consumerId) {
        return cards.computeIfAbsent(consumerId, key -> new ArrayList<>());
    }

    /** The payments made, oldest first: transaction_id, type, user_id, amount, card_id. */
    public List<JsonObject> payments() {
        return payments;
    }

    private CartApi carts() {
        return server.area(CartApi.class);
    }

    private List<JsonObject> cart(StubServer.Request request) {
        return carts().lines(request.require("user_type", "Sign in or use this device as a guest"),
                request.require("user_id", "Sign in or use this device as a guest"));
    }

    private JsonObject user(StubServer.Request request) {
        JsonObject user = server.area(Users.class).byId(request.require("user_id", "Please sign in."));
        if (user == null) {
            throw new StubServer.ApiError(404, "No such user.");
        }
        return user;
    }

    private static double amount(StubServer.Request request) {
        try {
            return Double.parseDouble(request.require("amount", "The amount is missing."));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "The amount is not a number.");
        }
    }

    private JsonObject listCart(StubServer.Request request) {
        List<JsonObject> lines = cart(request);
        listedCarts.put(request.param("user_type") + ":" + request.param("user_id"), lines);
        if (!lines.isEmpty()) {
            lastListedRestaurant = carts().restaurant(lines);
        }
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject item = line.deepCopy();
            item.add("item_cover_photo", server.area(Catalog.class).item(line.get("item_id").getAsString()).get("cover_photo"));
            items.add(item);
        }
        JsonObject payload = new JsonObject();
        payload.add("cart_items", items);
        return payload;
    }

    /** The call names only the line's cart_id: it is looked up in the carts the basket listed. */
    private String updateQty(StubServer.Request request) {
        String cartId = request.require("cart_id", "Choose a dish");
        int qty;
        try {
            qty = Integer.parseInt(request.require("qty", "Choose a quantity"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "The quantity is not a number.");
        }
        if (qty < 1) {
            throw new StubServer.ApiError(400, "The quantity must be at least 1.");
        }
        for (List<JsonObject> lines : listedCarts.values()) {
            JsonObject line = CartApi.line(lines, cartId);
            if (line != null) {
                CartApi.setQty(line, qty);
                return "The quantity has been updated.";
            }
        }
        throw new StubServer.ApiError(404, "This dish is no longer in your basket.");
    }

    private JsonArray taxes() {
        JsonArray taxes = new JsonArray();
        if (lastListedRestaurant != null) {
            for (JsonElement element : lastListedRestaurant.getAsJsonArray("taxes")) {
                JsonObject seed = element.getAsJsonObject();
                JsonObject tax = new JsonObject();
                tax.add("tax_id", seed.get("tax_id"));
                tax.add("title", seed.get("name"));
                tax.add("percentage", seed.get("percentage"));
                taxes.add(tax);
            }
        }
        return taxes;
    }

    private JsonObject balance(StubServer.Request request) {
        JsonObject user = user(request);
        JsonObject balance = new JsonObject();
        balance.add("consumer_id", user.get("consumer_id"));
        balance.addProperty("restaurant_id", request.param("restaurant_id"));
        balance.add("credit_balance", user.get("credit"));
        balance.add("consumer_reward_balance", user.get("reward_balance"));
        balance.addProperty("reward_percentage", 0.0);
        // The reward's id, which the app sends back with an order that uses it; none without reward.
        balance.addProperty("order_id", user.get("reward_balance").getAsDouble() > 0 ? "reward_" + user.get("consumer_id").getAsString() : "");
        return balance;
    }

    /** A promo code for an order amount: it must exist and the amount be above its minimum. */
    private JsonObject applyCoupon(StubServer.Request request) {
        user(request);
        String code = request.require("coupon_code", "Please enter a promo code.");
        double amount = amount(request);
        for (JsonObject coupon : coupons) {
            if (coupon.get("coupon_code").getAsString().equalsIgnoreCase(code)) {
                double minimum = coupon.get("minimum_amount_value").getAsDouble();
                if (minimum != 0 && amount <= minimum) {
                    throw new StubServer.ApiError(406, String.format("The promo code %s applies to orders above %.2f.",
                            coupon.get("coupon_code").getAsString(), minimum));
                }
                return coupon;
            }
        }
        throw new StubServer.ApiError(404, "This promo code is not valid.");
    }

    /** Saves a card as its brand, last four digits and id. */
    private JsonObject addCard(StubServer.Request request) {
        JsonObject user = user(request);
        String number = request.require("card_number", "Please enter the card number.").replace(" ", "");
        request.require("card_holder_name", "Please enter the name on the card.");
        if (!number.matches("\\d{12,19}")) {
            throw new StubServer.ApiError(400, "Please enter a valid card number.");
        }
        if (!request.require("expiry_date", "Please enter the expiry date.").matches("(0[1-9]|1[0-2])/\\d\\d")) {
            throw new StubServer.ApiError(400, "Please enter the expiry date as MM/YY.");
        }
        if (!request.require("cvv", "Please enter the CVV.").matches("\\d{3,4}")) {
            throw new StubServer.ApiError(400, "Please enter a valid CVV.");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "card_" + nextCardId++);
        card.addProperty("brand", brand(number));
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("customer", "cus_" + user.get("consumer_id").getAsString());
        cards(user.get("consumer_id").getAsString()).add(card);
        return card;
    }

    private static String brand(String number) {
        if (number.startsWith("4")) {
            return "Visa";
        } else if (number.matches("5[1-5].*|2[2-7].*")) {
            return "Mastercard";
        } else if (number.matches("3[47].*")) {
            return "American Express";
        } else if (number.startsWith("6")) {
            return "Discover";
        }
        return "Card";
    }

    /** Records a payment: a "stripe" one against a saved card of the user (payment_token = card id). */
    private JsonObject pay(StubServer.Request request) {
        String type = request.require("type", "Choose a payment method.");
        JsonObject user = user(request);
        double amount = amount(request);
        if (amount <= 0) {
            throw new StubServer.ApiError(400, "There is nothing to pay.");
        }
        JsonObject payment = new JsonObject();
        if (type.equals("stripe")) {
            String cardId = request.require("payment_token", "Choose a card.");
            boolean saved = false;
            for (JsonObject card : cards(user.get("consumer_id").getAsString())) {
                saved |= card.get("id").getAsString().equals(cardId);
            }
            if (!saved) {
                throw new StubServer.ApiError(404, "This card is not saved.");
            }
            payment.addProperty("card_id", cardId);
        } else {
            payment.addProperty("token", request.require("payment_transaction_id", "The payment has no token."));
        }
        payment.addProperty("transaction_id", "txn_" + nextPaymentId++);
        payment.addProperty("type", type);
        payment.add("user_id", user.get("consumer_id"));
        payment.addProperty("amount", amount);
        payments.add(payment);
        JsonObject payload = new JsonObject();
        payload.add("transaction_id", payment.get("transaction_id"));
        return payload;
    }

    /** The restaurant's delivery charge to a point inside its delivery area (0 with free delivery). */
    private JsonObject deliveryCharge(StubServer.Request request) {
        JsonObject restaurant = server.area(Catalog.class).restaurant(request.require("restaurant_id", "Choose a restaurant."));
        if (restaurant == null) {
            throw new StubServer.ApiError(404, "No such restaurant.");
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(request.require("latitude", "Choose an address."));
            lon = Double.parseDouble(request.require("longitude", "Choose an address."));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "The address has no valid position.");
        }
        checkDeliveryArea(restaurant, lat, lon, 406);
        JsonObject payload = new JsonObject();
        payload.addProperty("delivery_charge", restaurant.get("is_free_delivery").getAsBoolean() ? 0.0 : restaurant.get("delivery_charge").getAsDouble());
        return payload;
    }

    /** Refuses, with the given HTTP code, a point outside the restaurant's delivery area. */
    public static void checkDeliveryArea(JsonObject restaurant, double lat, double lon, int code) {
        if (!inside(restaurant.getAsJsonArray("delivery_area"), lat, lon)) {
            throw new StubServer.ApiError(code, "This address is outside the delivery area of " + restaurant.get("name").getAsString() + ".");
        }
    }

    /** Whether the point lies inside the polygon of [lat, lon] corners (ray casting). */
    private static boolean inside(JsonArray area, double lat, double lon) {
        boolean inside = false;
        for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
            double latI = area.get(i).getAsJsonArray().get(0).getAsDouble();
            double lonI = area.get(i).getAsJsonArray().get(1).getAsDouble();
            double latJ = area.get(j).getAsJsonArray().get(0).getAsDouble();
            double lonJ = area.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((latI > lat) != (latJ > lat) && lon < (lonJ - lonI) * (lat - latI) / (latJ - latI) + lonI) {
                inside = !inside;
            }
        }
        return inside;
    }
}
