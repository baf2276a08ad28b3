package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Map;

/** The languages the app offers, and the labels of each (seed/languages.json, labels/*.properties). */
public final class LanguageApi {

    private final JsonArray languages = Seed.json("seed/languages.json").getAsJsonArray();

    LanguageApi(StubServer server) {
        server.call("getLanguageList", request -> languages);
        server.call("getLanguageLabels", request -> labels(request.require("language_code", "Choose a language")));
    }

    /** Every label of a language, LANGUAGE_CODE included. */
    public Map<String, String> labels(String code) {
        for (JsonElement language : languages) {
            if (language.getAsJsonObject().get("language_code").getAsString().equals(code)) {
                return Seed.properties("labels/" + code + ".properties");
            }
        }
        throw new StubServer.ApiError(404, "No such language: " + code);
    }
}
