/*
 * Registers the account calls on the stub server and keeps two in-memory maps: session tokens by
 * consumer_id and pending OTPs by country code plus mobile. Each handler reads its parameters
 * through request.require, giving a user-facing message with each name, and reports failures as
 * StubServer.ApiError with an HTTP-style status. Successful sign-in, sign-up and social sign-in
 * all pass through signedIn, which moves the device's guest basket into the user's cart and then
 * returns the user without the password. Sign-up works only after sendOtp has stored a code for
 * the same country code and mobile.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The account calls: sign-in with email or mobile + country code and password, sign-up (the user
 * must be new, then an OTP is sent and checked), Google / Facebook sign-in, access token, password
 * reset and log-out. Users live in the shared Users store; the sessions (access tokens by user)
 * and the OTPs sent (by country code + mobile) live here. Signing in or up moves the guest basket
 * of the call's device_id into the user's cart.
 */
public final class AccountApi {

    /**
     * Source of the four-digit OTPs and the reset passwords.
     */
    private final SecureRandom random = new SecureRandom();
    private final StubServer server;
    private final Users users;
    /**
     * One token per user: opening a session again replaces the earlier token, so only the newest
     * token is kept.
     */
    private final Map<String, String> sessions = new HashMap<>();
    /**
     * The key is the country code and mobile joined with no separator, e.g. "91" and "5551234"
     * give "915551234". A second sendOtp for the same number overwrites the first code.
     */
    private final Map<String, String> otps = new HashMap<>();

    AccountApi(StubServer server) {
        this.server = server;
        users = server.area(Users.class);
        // An unknown email and a wrong password both end in the same 401 message, because
        // checkPassword treats a null user like a bad password.
        server.call("signIn", request -> {
            JsonObject user = users.byEmail(request.require("email", "Enter your email address."));
            return signedIn(request, checkPassword(user, request.require("password", "Enter your password."), "The email or password is not right."));
        });
        server.call("signInWithMobile", request -> {
            JsonObject user = users.byMobile(request.require("mobile_country_code", "Choose your country code."),
                    request.require("mobile", "Enter your mobile number."));
            return signedIn(request, checkPassword(user, request.require("password", "Enter your password."), "The mobile number or password is not right."));
        });
        // Only ever answers is_new_user true; a taken email or mobile stops the call earlier with
        // a 409 from checkNew.
        server.call("checkuserSignUp", request -> {
            checkNew(request.require("email", "Enter your email address."), request.require("mobile_country_code", "Choose your country code."),
                    request.require("mobile", "Enter your mobile number."));
            JsonObject payload = new JsonObject();
            payload.addProperty("is_new_user", true);
            return payload;
        });
        server.call("sendOtp", request -> {
            // nextInt(10000) gives 0 to 9999 and "%04d" pads it, so 42 becomes "0042". The code is
            // also returned in the payload.
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(request.require("mobile_country_code", "Choose your country code.") + request.require("mobile", "Enter your mobile number."), otp);
            JsonObject payload = new JsonObject();
            payload.addProperty("otp", otp);
            return payload;
        });
        server.call("signUp", this::signUp);
        server.call("signUPWithGoogle", this::socialSignIn);
        // The user must exist (404 otherwise). A fresh token is issued each time, replacing any
        // current session.
        server.call("getAccessToken", request -> openSession(known(request.require("consumer_id", "Sign in first."))
                .get("consumer_id").getAsString()));
        server.call("forgotPassword", this::resetPassword);
        // Answers with an empty object whether or not the user had a session.
        server.call("logout", request -> {
            sessions.remove(known(request.require("consumer_id", "Sign in first.")).get("consumer_id").getAsString());
            return new JsonObject();
        });
    }

    /** Starts a session for the user and gives its access token. */
    public String openSession(String consumerId) {
        String token = UUID.randomUUID().toString();
        sessions.put(consumerId, token);
        return token;
    }

    /** The user's access token, or null when the user is signed out. */
    public String session(String consumerId) {
        return sessions.get(consumerId);
    }

    private JsonObject known(String consumerId) {
        JsonObject user = users.byId(consumerId);
        if (user == null) {
            throw new StubServer.ApiError(404, "No such user.");
        }
        return user;
    }

    private static JsonObject checkPassword(JsonObject user, String password, String message) {
        // The null check comes first, so a lookup that found nobody gives a 401 rather than
        // failing on get("password").
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw new StubServer.ApiError(401, message);
        }
        return publicView(user);
    }

    /** The user as the app sees it: everything but the password. */
    private static JsonObject publicView(JsonObject user) {
        // Works on a deep copy, so removing the password never touches the stored user.
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    /** The user signed in or up on the request's device: the device's guest basket moves to the user's cart. */
    private JsonObject signedIn(StubServer.Request request, JsonObject user) {
        // The guest lines are moved before the user is returned, so the cart already holds them
        // when the app gets the answer.
        server.area(CartApi.class).moveGuestLines(request.param("device_id"), user.get("consumer_id").getAsString());
        return user;
    }

    /**
     * Email is checked before mobile, so when both are taken the email message is the one given.
     */
    private void checkNew(String email, String countryCode, String mobile) {
        if (users.byEmail(email) != null) {
            throw new StubServer.ApiError(409, "An account with this email address already exists.");
        }
        if (users.byMobile(countryCode, mobile) != null) {
            throw new StubServer.ApiError(409, "An account with this mobile number already exists.");
        }
    }

    private Object signUp(StubServer.Request request) {
        String name = request.require("name", "Enter your name.");
        String email = request.require("email", "Enter your email address.");
        String password = request.require("password", "Enter your password.");
        String countryCode = request.require("mobile_country_code", "Choose your country code.");
        String mobile = request.require("mobile", "Enter your mobile number.");
        String otp = request.require("otp", "Enter the code we sent you.");
        // The OTP is checked before checkNew and removed only after every check passes, so a
        // sign-up that fails keeps its code for a retry.
        if (!otp.equals(otps.get(countryCode + mobile))) {
            throw new StubServer.ApiError(400, "The code is not right.");
        }
        checkNew(email, countryCode, mobile);
        otps.remove(countryCode + mobile);
        return signedIn(request, publicView(users.add(newUser(name, email, countryCode, mobile, password, "email"))));
    }

    /** Google ("google") or Facebook ("fb"): the user with that social id, else with that email, else a new one. */
    private Object socialSignIn(StubServer.Request request) {
        String type = request.require("register_type", "Choose how to sign in.");
        String socialId = request.require("social_id", "The sign-in service gave no account.");
        String email = request.require("email", "The sign-in service gave no email address.");
        // Looks for the field named after the type, e.g. register_type "fb" looks at "fb_id".
        for (JsonObject user : users.all()) {
            if (user.has(type + "_id") && user.get(type + "_id").getAsString().equals(socialId)) {
                return signedIn(request, publicView(user));
            }
        }
        // Falling back to email links the social id to an existing account, which keeps its own
        // password and mobile.
        JsonObject user = users.byEmail(email);
        if (user == null) {
            String name = request.param("name") == null ? "" : request.param("name");
            // A new social user gets an empty mobile, country code and password.
            user = users.add(newUser(name, email, "", "", "", type));
        }
        // Set on the object the store returned, so the next social sign-in finds the user by this
        // id in the loop above.
        user.addProperty(type + "_id", socialId);
        return signedIn(request, publicView(user));
    }

    private static JsonObject newUser(String name, String email, String countryCode, String mobile, String password, String registerType) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("mobile", mobile);
        user.addProperty("mobile_country_code", countryCode);
        user.addProperty("password", password);
        user.addProperty("register_type", registerType);
        // New accounts start with no credit and no reward balance.
        user.addProperty("credit", 0.0);
        user.addProperty("reward_balance", 0.0);
        user.addProperty("profile_photo", "");
        user.addProperty("status", "active");
        user.addProperty("check_in_mobile", "");
        user.addProperty("check_in_mobile_country_code", "");
        return user;
    }

    /** Gives the user a new password and answers with where it was sent. */
    private Object resetPassword(StubServer.Request request) {
        // A non-blank email takes precedence; a missing or blank one falls back to country code
        // and mobile, which are then both required.
        String email = request.param("email") == null ? "" : request.param("email").trim();
        JsonObject user;
        String sentTo;
        if (!email.isEmpty()) {
            user = users.byEmail(email);
            sentTo = email;
        } else {
            String countryCode = request.require("mobile_country_code", "Choose your country code.");
            String mobile = request.require("mobile", "Enter your email address or mobile number.");
            user = users.byMobile(countryCode, mobile);
            // Written with a space for the message, e.g. "91 5551234".
            sentTo = countryCode + " " + mobile;
        }
        if (user == null) {
            throw new StubServer.ApiError(404, "No account is registered with " + sentTo + ".");
        }
        StringBuilder password = new StringBuilder();
        // Ten characters from a 31-character alphabet that leaves out i, l, o, 0 and 1;
        // nextInt(31) covers indexes 0 to 30.
        for (int i = 0; i < 10; i++) {
            password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        }
        user.addProperty("password", password.toString());
        // The new password only replaces the stored one; the answer is a plain string rather than
        // a JsonObject.
        return "A new password has been sent to " + sentTo + ".";
    }
}
