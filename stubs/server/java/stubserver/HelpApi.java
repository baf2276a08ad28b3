package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Notifications of each user, the FAQ (categories, questions and their answer pages, in the
 * language asked for) from seed/help.json, and the password change on the shared Users.
 */
public final class HelpApi {

    private final StubServer server;
    private final List<JsonObject> notifications = new ArrayList<>();
    private final JsonArray categories;

    HelpApi(StubServer server) {
        this.server = server;
        JsonObject seed = Seed.json("seed/help.json").getAsJsonObject();
        for (JsonElement notification : seed.getAsJsonArray("notifications")) {
            notifications.add(notification.getAsJsonObject());
        }
        categories = seed.getAsJsonArray("faq_categories");
        server.call("notificationsList", this::notificationsList);
        server.call("faqCategoryList", this::faqCategoryList);
        server.call("faqQuestionList", this::faqQuestionList);
        server.call("changePassword", this::changePassword);
        for (JsonElement category : categories) {
            for (JsonElement question : category.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject faq = question.getAsJsonObject();
                server.file(page(faq), request -> answerPage(faq, language(request)));
            }
        }
    }

    /** A notification that came in for its consumer_id, as one sent on an event. */
    public void add(JsonObject notification) {
        notifications.add(notification);
    }

    /** request_type "list" gives the user's notifications; "delete" deletes them all first. */
    private Object notificationsList(StubServer.Request request) {
        String userId = request.require("consumer_id", "Please sign in first.");
        String requestType = request.require("request_type", "Missing request type.");
        if (server.area(Users.class).byId(userId) == null) {
            throw new StubServer.ApiError(404, "No such user.");
        }
        if (requestType.equals("delete")) {
            notifications.removeIf(notification -> notification.get("consumer_id").getAsString().equals(userId));
        } else if (!requestType.equals("list")) {
            throw new StubServer.ApiError(400, "Unknown request type: " + requestType);
        }
        JsonArray list = new JsonArray();
        for (JsonObject notification : notifications) {
            if (notification.get("consumer_id").getAsString().equals(userId)) {
                list.add(notification);
            }
        }
        return list;
    }

    private Object faqCategoryList(StubServer.Request request) {
        String language = language(request);
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("faq_category_id", category.get("faq_category_id"));
            row.addProperty("title", text(category, "title", language));
            list.add(row);
        }
        return list;
    }

    /** The category's questions, each with the address of its answer page in that language. */
    private Object faqQuestionList(StubServer.Request request) {
        String categoryId = request.require("faq_category_id", "Choose a FAQ category.");
        String language = language(request);
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("faq_category_id").getAsString().equals(categoryId)) {
                JsonArray list = new JsonArray();
                for (JsonElement question : category.getAsJsonArray("questions")) {
                    JsonObject faq = question.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("faq_id", faq.get("faq_id"));
                    row.addProperty("question", text(faq, "question", language));
                    row.addProperty("link", server.url(page(faq)) + "?language_code=" + language);
                    list.add(row);
                }
                return list;
            }
        }
        throw new StubServer.ApiError(404, "No such FAQ category.");
    }

    /** Checks the user's old password and stores the new one. */
    private Object changePassword(StubServer.Request request) {
        JsonObject user = server.area(Users.class).byId(request.require("consumer_id", "Please sign in first."));
        if (user == null) {
            throw new StubServer.ApiError(404, "No such user.");
        }
        String oldPassword = request.require("old_password", "Please enter your password.");
        String newPassword = request.require("new_password", "Please enter a new password.");
        if (!user.get("password").getAsString().equals(oldPassword)) {
            throw new StubServer.ApiError(400, "The current password is not correct.");
        }
        user.addProperty("password", newPassword);
        return new JsonObject();
    }

    private static String page(JsonObject faq) {
        return "faq/" + faq.get("faq_id").getAsString() + ".html";
    }

    private static StubServer.Raw answerPage(JsonObject faq, String language) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(text(faq, "question", language))
                + "</title></head><body><h2>" + escape(text(faq, "question", language)) + "</h2><p>"
                + escape(text(faq, "answer", language)) + "</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String language(StubServer.Request request) {
        String language = request.param("language_code");
        return language == null || language.isEmpty() ? "en" : language;
    }

    /** The text of a per-language field, in English where the language has none. */
    private static String text(JsonObject object, String field, String language) {
        JsonObject texts = object.getAsJsonObject(field);
        return (texts.has(language) ? texts.get(language) : texts.get("en")).getAsString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
