package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/** Reads the stub server's seed data files (stubs/server/resources) from the class path. */
public final class Seed {

    private Seed() {
    }

    private static InputStream stream(String path) {
        InputStream in = Seed.class.getResourceAsStream("/" + path);
        if (in == null) {
            throw new IllegalStateException("missing seed file " + path);
        }
        return in;
    }

    private static Reader open(String path) {
        return new InputStreamReader(stream(path), StandardCharsets.UTF_8);
    }

    /** A file served as it is, such as a banner's video. */
    public static byte[] bytes(String path) {
        try (InputStream in = stream(path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON seed file, read anew on each call so that every reset starts from the file. */
    public static JsonElement json(String path) {
        try (Reader reader = open(path)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A properties seed file, in its own order of keys. */
    public static Map<String, String> properties(String path) {
        Properties properties = new Properties();
        try (Reader reader = open(path)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
