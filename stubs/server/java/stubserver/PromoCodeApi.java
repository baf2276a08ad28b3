package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The promo code list: the basket's coupons (BasketApi, seed/coupons.json) as the list shows them,
 * each with a discount message made from its type, value, cap and minimum.
 */
public final class PromoCodeApi {

    PromoCodeApi(StubServer server) {
        server.call("callCoupanListApi", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject coupon : server.area(BasketApi.class).coupons()) {
                JsonObject row = new JsonObject();
                row.add("title", coupon.get("title"));
                row.addProperty("coupon_message", message(coupon));
                row.add("coupon_description", coupon.get("description"));
                row.add("coupon_code", coupon.get("coupon_code"));
                list.add(row);
            }
            return list;
        });
    }

    /** "10% off, up to 5.00, on orders above 15.00"; "3.00 off" for a fixed one with no minimum. */
    static String message(JsonObject coupon) {
        double value = coupon.get("value").getAsDouble();
        double maximum = coupon.get("maximum_discount_value").getAsDouble();
        double minimum = coupon.get("minimum_amount_value").getAsDouble();
        String message = coupon.get("discount_type").getAsString().equals("percentage")
                ? String.format("%s%% off", value % 1 == 0 ? String.valueOf((long) value) : String.valueOf(value))
                : String.format("%.2f off", value);
        if (maximum != 0 && coupon.get("discount_type").getAsString().equals("percentage")) {
            message += String.format(", up to %.2f", maximum);
        }
        if (minimum != 0) {
            message += String.format(", on orders above %.2f", minimum);
        }
        return message;
    }
}
