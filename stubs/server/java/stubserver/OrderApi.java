package stubserver;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The orders: placing one from the user's cart (which empties it), the user's list, an order's
 * detail, cancelling it while the restaurant has not accepted it, its invoice PDF, its receipt by
 * email, the delivery people (seed/orders.json), the rating categories and the ratings.
 *
 * An order's progress is written into the Firebase stand-in at orderFood/&lt;orderId&gt; with the
 * flags of the app's LiveTrackModel and the delivery person's position (currentLatLng). It moves
 * on when moveOn is called (the restaurant accepts, the food is ready, the nearest delivery person
 * accepts, picks it up, delivers it), or ends with stop (the restaurant cancels, or no one accepts
 * in time).
 */
public final class OrderApi {

    private static final DateTimeFormatter CREATED_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final StubServer server;
    private final JsonObject seed = Seed.json("seed/orders.json").getAsJsonObject();
    /** The orders by id, in the wire form of the app's Payload_OrderDetailApiReponse. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** The progress flags of each order, as written into orderFood/&lt;orderId&gt;. */
    private final Map<String, Map<String, Object>> progress = new HashMap<>();
    private final List<JsonObject> receipts = new ArrayList<>();
    private final List<JsonObject> ratings = new ArrayList<>();
    private Clock clock = Clock.systemDefaultZone();
    /**
     * Order ids go on across resets, so that a screen still listening to an old order's progress
     * never takes a new order for it.
     */
    private static int nextOrderId = 1001;

    OrderApi(StubServer server) {
        this.server = server;
        server.call("callPlaceOrderApi", request -> place(JsonParser.parseString(
                request.require("order_json", "The order is missing")).getAsJsonObject()));
        server.call("callOrderListApi", request -> list(request.require("user_id", "Sign in to see your orders")));
        server.call("callOrderDetail", request -> order(request.param("order_id")));
        server.call("callOrderCancelApi", request -> cancel(order(request.param("order_id"))));
        server.call("callDownloadInvoicePDF", request -> server.url(invoicePath(order(request.param("order_id")))));
        server.call("callSendEmailReceipt", request -> sendReceipt(order(request.param("order_id"))));
        server.call("callDeliveryBoyProfileDataApi", request -> deliveryPerson(request.param("user_id")));
        server.call("callGetReviewCategoryApi", request -> ratingCategories(request.param("id"),
                request.param("language_code")));
        server.call("callRatingToRestauarnt", request -> rate(request));
    }

    /** The order with this id; an unknown id answers 404. */
    public JsonObject order(String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            throw new StubServer.ApiError(404, "No such order.");
        }
        return order;
    }

    /** Sets the clock by which an ASAP order is checked against the restaurant's hours (the system's until then). */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /** The emails of receipts sent, each with its order_id and email. */
    public List<JsonObject> receipts() {
        return receipts;
    }

    /** The ratings given, each with order_id, user_id, restaurant_id, ratings and comment. */
    public List<JsonObject> ratings() {
        return ratings;
    }

    /**
     * Makes an order of the consumer's cart with the charges the basket computed, empties the
     * cart and takes the credit and reward used from the user. A delivery outside the restaurant's
     * delivery area, or an ASAP order while the restaurant's hours say it is closed, is refused.
     */
    private JsonObject place(JsonObject request) {
        String consumerId = string(request, "consumer_id");
        JsonObject user = server.area(Users.class).byId(consumerId);
        if (user == null) {
            throw new StubServer.ApiError(401, "Sign in to place an order.");
        }
        CartApi carts = server.area(CartApi.class);
        List<JsonObject> lines = carts.lines("consumer", consumerId);
        JsonObject restaurant = carts.restaurant(lines);
        if (restaurant == null) {
            throw new StubServer.ApiError(400, "Your basket is empty.");
        }
        String restaurantName = restaurant.get("name").getAsString();
        if (!restaurant.get("restaurant_id").getAsString().equals(string(request, "restaurant_id"))) {
            throw new StubServer.ApiError(409, "Your basket has changed. Please check it and place the order again.");
        }
        if (!restaurant.get("availability_status").getAsString().equals("online")) {
            throw new StubServer.ApiError(406, restaurantName + " is closed right now and isn't taking orders.");
        }
        double subtotal = CartApi.subtotal(lines);
        double minimum = restaurant.get("minimum_order_amount").getAsDouble();
        String currency = restaurant.get("currency").getAsString();
        if (subtotal < minimum) {
            throw new StubServer.ApiError(400, String.format(Locale.US, "The minimum order at %s is %s%.2f.", restaurantName, currency, minimum));
        }
        String mode = string(request, "order_mode");
        if (!mode.equals("delivery") && !mode.equals("pick_up")) {
            throw new StubServer.ApiError(400, "Please choose pickup or delivery.");
        }
        if (mode.equals("delivery") && string(request, "deliver_to").isEmpty()) {
            throw new StubServer.ApiError(400, "Please add a delivery address.");
        }
        if (mode.equals("delivery")) {
            BasketApi.checkDeliveryArea(restaurant, number(request, "deliver_to_latitude"), number(request, "deliver_to_longitude"), 400);
        }
        if (string(request, "order_type").equals("asap") && !Catalog.isOpen(restaurant, LocalDateTime.now(clock))) {
            throw new StubServer.ApiError(400, restaurantName + " is closed now. Please order for later.");
        }
        String couponCode = "";
        if (!string(request, "coupon_id").isEmpty()) {
            for (JsonObject coupon : server.area(BasketApi.class).coupons()) {
                if (coupon.get("coupon_id").getAsString().equals(string(request, "coupon_id"))) {
                    couponCode = coupon.get("coupon_code").getAsString();
                }
            }
            if (couponCode.isEmpty()) {
                throw new StubServer.ApiError(400, "This promo code is not valid.");
            }
        }
        double credit = number(user, "credit");
        double creditUsed = number(request, "credit_deduct_amount");
        double rewardUsed = number(request, "reward_balance");
        if (creditUsed > credit + 0.005 || rewardUsed > number(user, "reward_balance") + 0.005) {
            throw new StubServer.ApiError(400, "You don't have that much credit.");
        }

        String orderId = String.valueOf(nextOrderId++);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("consumer_id", consumerId);
        order.add("restaurant_id", restaurant.get("restaurant_id"));
        order.addProperty("restaurant_name", restaurantName);
        order.add("restaurant_cover_photo", restaurant.get("cover_photo"));
        order.add("restaurant_latitude", restaurant.get("latitude"));
        order.add("restaurant_longitude", restaurant.get("longitude"));
        order.addProperty("deliver_to", string(request, "deliver_to"));
        order.addProperty("deliver_to_latitude", number(request, "deliver_to_latitude"));
        order.addProperty("deliver_to_longitude", number(request, "deliver_to_longitude"));
        order.addProperty("currency", currency);
        order.addProperty("status", "new");
        String type = string(request, "order_type");
        order.addProperty("order_type", type);
        order.addProperty("order_mode", mode);
        order.addProperty("order_date", type.equals("later") ? string(request, "order_date") + " " + string(request, "order_time") : "");
        order.addProperty("created_at", LocalDateTime.now().format(CREATED_AT));
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject item = new JsonObject();
            item.add("title", line.get("item_name"));
            item.add("qty", line.get("qty"));
            item.add("item_price", server.area(Catalog.class).item(line.get("item_id").getAsString()).get("price"));
            item.add("item_options", line.get("cart_item_options").deepCopy());
            items.add(item);
        }
        order.add("order_details", items);
        order.addProperty("gross_amount", subtotal);
        order.addProperty("delivery_fee", number(request, "delivery_fee"));
        order.addProperty("coupon_id", string(request, "coupon_id"));
        order.addProperty("coupon_code", couponCode);
        order.addProperty("coupon_discount", number(request, "coupon_discount"));
        order.addProperty("credit_deduct_amount", creditUsed);
        order.addProperty("reward_balance", rewardUsed);
        order.addProperty("reward_percentage", number(request, "reward_percentage"));
        order.addProperty("discount_type", string(request, "discount_type"));
        order.addProperty("discount_value", number(request, "discount_value"));
        order.addProperty("restaurant_discount", number(request, "restaurant_discount"));
        order.add("tax_details", request.has("tax_list") ? request.get("tax_list").deepCopy() : new JsonArray());
        order.addProperty("net_amount", number(request, "net_amount"));
        order.addProperty("payment_with", request.has("payment_with") ? string(request, "payment_with") : "card");
        order.addProperty("transaction_id", string(request, "transaction_id"));
        order.addProperty("food_allergies_note", string(request, "food_allergies_note"));
        order.addProperty("special_instruction", string(request, "special_instruction"));
        order.addProperty("is_order_accept_by_restaurant", false);
        order.addProperty("is_order_ready_by_restaurant", false);
        orders.put(orderId, order);
        server.file(invoicePath(order), fileRequest -> new StubServer.Raw("application/pdf", invoice(order)));

        lines.clear();
        user.addProperty("credit", credit - creditUsed);
        user.addProperty("reward_balance", number(user, "reward_balance") - rewardUsed);

        Map<String, Object> flags = new LinkedHashMap<>();
        for (String flag : new String[]{"is_restaurant_accepted", "is_restaurant_cancel", "is_delivery_boy_accepted",
                "is_restaurant_order_time_out", "is_delivery_boy_order_time_out", "is_restaurant_food_ready",
                "is_delivery_boy_arrived_at_restaurant", "is_delivery_boy_pickedup", "is_delivery_boy_delivered",
                "is_delivery_boy_arrived_at_destination"}) {
            flags.put(flag, false);
        }
        flags.put("delivery_boy_id", "");
        progress.put(orderId, flags);
        publish(orderId);

        JsonObject placed = new JsonObject();
        placed.addProperty("order_id", orderId);
        placed.addProperty("credit", number(user, "credit"));
        return placed;
    }

    /** A user's orders, newest first. */
    private JsonArray list(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (order.get("consumer_id").getAsString().equals(userId)) {
                list.add(order);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return newestFirst;
    }

    /** Cancels an order the restaurant has not accepted yet, and gives back the credit it used. */
    private JsonObject cancel(JsonObject order) {
        String status = order.get("status").getAsString();
        if (status.equals("cancelled")) {
            throw new StubServer.ApiError(406, "This order has already been cancelled.");
        }
        if (!status.equals("new")) {
            throw new StubServer.ApiError(406, "The restaurant has already accepted your order, so it can no longer be cancelled.");
        }
        order.addProperty("status", "cancelled");
        refund(order);
        return message("Your order has been cancelled.");
    }

    private void refund(JsonObject order) {
        JsonObject user = server.area(Users.class).byId(order.get("consumer_id").getAsString());
        user.addProperty("credit", number(user, "credit") + number(order, "credit_deduct_amount"));
        user.addProperty("reward_balance", number(user, "reward_balance") + number(order, "reward_balance"));
    }

    /**
     * Moves an order on by one step: the restaurant accepts it, the food is ready, a delivery
     * person accepts it, picks it up, delivers it. A pick-up order is collected (delivered) once
     * its food is ready.
     */
    public void moveOn(String orderId) {
        synchronized (server) {
            JsonObject order = order(orderId);
            Map<String, Object> flags = progress.get(orderId);
            String status = order.get("status").getAsString();
            boolean pickUp = order.get("order_mode").getAsString().equals("pick_up");
            switch (status) {
                case "new":
                    status = "preparing";
                    order.addProperty("is_order_accept_by_restaurant", true);
                    flags.put("is_restaurant_accepted", true);
                    break;
                case "preparing":
                    status = "ready";
                    order.addProperty("is_order_ready_by_restaurant", true);
                    flags.put("is_restaurant_food_ready", true);
                    break;
                case "ready":
                    if (pickUp) {
                        status = "delivered";
                        flags.put("is_delivery_boy_delivered", true);
                        break;
                    }
                    JsonObject person = nearestDeliveryPerson(number(order, "restaurant_latitude"), number(order, "restaurant_longitude"));
                    status = "delivery_boy_accepted";
                    order.add("delivery_boy_id", person.get("delivery_boy_id"));
                    flags.put("is_delivery_boy_accepted", true);
                    flags.put("delivery_boy_id", person.get("delivery_boy_id").getAsString());
                    position(flags, person.get("latitude").getAsDouble(), person.get("longitude").getAsDouble());
                    break;
                case "delivery_boy_accepted":
                    status = "picked_up";
                    flags.put("is_delivery_boy_arrived_at_restaurant", true);
                    flags.put("is_delivery_boy_pickedup", true);
                    position(flags, number(order, "restaurant_latitude"), number(order, "restaurant_longitude"));
                    break;
                case "picked_up":
                    status = "delivered";
                    flags.put("is_delivery_boy_arrived_at_destination", true);
                    flags.put("is_delivery_boy_delivered", true);
                    position(flags, number(order, "deliver_to_latitude"), number(order, "deliver_to_longitude"));
                    break;
                default:
                    throw new IllegalStateException("order " + orderId + " is " + status + " and moves on no more");
            }
            order.addProperty("status", status);
            publish(orderId);
        }
    }

    /**
     * Ends an order that is not delivered: flag is is_restaurant_cancel (the restaurant cancels
     * it), is_restaurant_order_time_out or is_delivery_boy_order_time_out (no one accepted it in
     * time). The credit it used is given back.
     */
    public void stop(String orderId, String flag) {
        synchronized (server) {
            JsonObject order = order(orderId);
            Map<String, Object> flags = progress.get(orderId);
            if (!flag.matches("is_restaurant_cancel|is_restaurant_order_time_out|is_delivery_boy_order_time_out")
                    || order.get("status").getAsString().matches("delivered|cancelled")) {
                throw new IllegalStateException("order " + orderId + " cannot end with " + flag);
            }
            order.addProperty("status", "cancelled");
            refund(order);
            flags.put(flag, true);
            publish(orderId);
        }
    }

    /** The delivery person nearest to a point: the one who accepts an order from there. */
    private JsonObject nearestDeliveryPerson(double latitude, double longitude) {
        JsonObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (JsonElement element : seed.getAsJsonArray("delivery_persons")) {
            JsonObject person = element.getAsJsonObject();
            double distance = Math.hypot(number(person, "latitude") - latitude, number(person, "longitude") - longitude);
            if (distance < nearestDistance) {
                nearest = person;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /** The delivery person's position, in the form of the app's CurrentJourneyEvent. */
    private static void position(Map<String, Object> flags, double latitude, double longitude) {
        Map<String, Double> position = new LinkedHashMap<>();
        position.put("latitude", latitude);
        position.put("longitude", longitude);
        flags.put("currentLatLng", position);
    }

    /** Writes an order's progress into the Firebase stand-in, where the app listens. */
    private void publish(String orderId) {
        FirebaseDatabase.getInstance().getReference().child("orderFood").child(orderId)
                .setValue(new LinkedHashMap<>(progress.get(orderId)));
    }

    private static String invoicePath(JsonObject order) {
        return "files/invoice_" + order.get("order_id").getAsString() + ".pdf";
    }

    /** Records the receipt as sent to the email of the order's user. */
    private JsonObject sendReceipt(JsonObject order) {
        String email = server.area(Users.class).byId(order.get("consumer_id").getAsString()).get("email").getAsString();
        JsonObject receipt = new JsonObject();
        receipt.add("order_id", order.get("order_id"));
        receipt.addProperty("email", email);
        receipts.add(receipt);
        return message("The receipt has been sent to " + email + ".");
    }

    private JsonObject deliveryPerson(String id) {
        for (JsonElement person : seed.getAsJsonArray("delivery_persons")) {
            if (person.getAsJsonObject().get("delivery_boy_id").getAsString().equals(id)) {
                return person.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(404, "No such delivery person.");
    }

    /** The restaurant's name and photo, and the categories to rate it on, in the language asked. */
    private JsonObject ratingCategories(String restaurantId, String languageCode) {
        JsonObject restaurant = restaurantId == null ? null : server.area(Catalog.class).restaurant(restaurantId);
        if (restaurant == null) {
            throw new StubServer.ApiError(404, "No such restaurant.");
        }
        JsonArray categories = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("rating_categories")) {
            JsonObject titles = element.getAsJsonObject().getAsJsonObject("title");
            JsonObject category = new JsonObject();
            category.add("rating_master_id", element.getAsJsonObject().get("rating_master_id"));
            category.add("rating_master_title", titles.has(languageCode) ? titles.get(languageCode) : titles.get("en"));
            category.addProperty("rating", 0);
            categories.add(category);
        }
        JsonObject payload = new JsonObject();
        payload.add("name", restaurant.get("name"));
        payload.add("cover_photo", restaurant.get("cover_photo"));
        payload.add("rating_category", categories);
        return payload;
    }

    /** Stores the user's rating of a delivered order of theirs: once, with 1 to 5 stars at least once. */
    private JsonObject rate(StubServer.Request request) {
        JsonObject order = order(request.param("order_id"));
        String userId = request.require("user_id", "Sign in to rate your order.");
        if (!order.get("consumer_id").getAsString().equals(userId)
                || !order.get("restaurant_id").getAsString().equals(request.param("id"))) {
            throw new StubServer.ApiError(403, "This is not your order.");
        }
        if (!order.get("status").getAsString().equals("delivered")) {
            throw new StubServer.ApiError(406, "You can rate your order once it has been delivered.");
        }
        for (JsonObject rating : ratings) {
            if (rating.get("order_id").getAsString().equals(order.get("order_id").getAsString())) {
                throw new StubServer.ApiError(406, "You have already rated this order.");
            }
        }
        JsonArray given = new JsonArray();
        boolean rated = false;
        for (JsonElement element : JsonParser.parseString(request.require("rating_list", "Please rate your order.")).getAsJsonArray()) {
            float stars = element.getAsJsonObject().get("rating").getAsFloat();
            if (stars < 0 || stars > 5) {
                throw new StubServer.ApiError(400, "A rating is from 1 to 5 stars.");
            }
            rated |= stars > 0;
            JsonObject rating = new JsonObject();
            rating.add("rating_master_id", element.getAsJsonObject().get("rating_master_id"));
            rating.addProperty("rating", stars);
            given.add(rating);
        }
        if (!rated) {
            throw new StubServer.ApiError(400, "Please rate your order with at least one star.");
        }
        JsonObject rating = new JsonObject();
        rating.add("order_id", order.get("order_id"));
        rating.addProperty("user_id", userId);
        rating.add("restaurant_id", order.get("restaurant_id"));
        rating.add("ratings", given);
        rating.addProperty("comment", request.param("comment") == null ? "" : request.param("comment"));
        ratings.add(rating);
        return message("Thank you for your rating.");
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    /** A one-page PDF of the order: its restaurant, items, charges and total. */
    private byte[] invoice(JsonObject order) {
        String currency = order.get("currency").getAsString();
        List<String> lines = new ArrayList<>();
        lines.add("Invoice for order " + order.get("order_id").getAsString());
        lines.add(order.get("restaurant_name").getAsString());
        lines.add("Date: " + order.get("created_at").getAsString().replace('T', ' '));
        lines.add("");
        for (JsonElement element : order.getAsJsonArray("order_details")) {
            JsonObject item = element.getAsJsonObject();
            lines.add(item.get("qty").getAsInt() + " x " + item.get("title").getAsString() + "  " + money(currency, number(item, "item_price")));
            for (JsonElement category : item.getAsJsonArray("item_options")) {
                for (JsonElement option : category.getAsJsonObject().getAsJsonArray("item_option_list")) {
                    lines.add("    " + option.getAsJsonObject().get("title").getAsString() + "  " + money(currency, number(option.getAsJsonObject(), "price")));
                }
            }
        }
        lines.add("");
        lines.add("Subtotal  " + money(currency, number(order, "gross_amount")));
        addCharge(lines, "Delivery fee", currency, number(order, "delivery_fee"));
        addCharge(lines, "Restaurant discount", currency, -number(order, "restaurant_discount"));
        addCharge(lines, "Promo " + string(order, "coupon_code"), currency, -number(order, "coupon_discount"));
        addCharge(lines, "Credit", currency, -number(order, "credit_deduct_amount"));
        addCharge(lines, "Reward", currency, -number(order, "reward_balance"));
        for (JsonElement tax : order.getAsJsonArray("tax_details")) {
            JsonObject t = tax.getAsJsonObject();
            addCharge(lines, string(t, "title") + String.format(Locale.US, " (%.2f %%)", number(t, "percentage")), currency, number(t, "tax_amount"));
        }
        lines.add("Total  " + money(currency, number(order, "net_amount")));
        lines.add("Paid with: " + string(order, "payment_with"));
        return pdf(lines);
    }

    private static void addCharge(List<String> lines, String title, String currency, double amount) {
        if (amount != 0) {
            lines.add(title + "  " + money(currency, amount));
        }
    }

    private static String money(String currency, double amount) {
        return (amount < 0 ? "-" : "") + currency + String.format(Locale.US, "%.2f", Math.abs(amount));
    }

    /** A valid one-page PDF that shows the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 14 TL 50 800 Td\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                null};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] offsets = new int[objects.length];
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            if (objects[i] != null) {
                write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
            } else {
                write(out, (i + 1) + " 0 obj\n<< /Length " + content.length + " >>\nstream\n");
                out.write(content, 0, content.length);
                write(out, "\nendstream\nendobj\n");
            }
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
