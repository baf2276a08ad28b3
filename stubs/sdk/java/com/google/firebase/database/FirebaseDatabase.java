package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database SDK, which is not served here: one in-memory tree
 * for the whole process (the app and the stub server in the same JVM share it). Values are kept
 * as a JSON tree; value listeners get their node's value at once and after every change at, under
 * or above it, on the main thread. Only the members the app calls.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Gson gson = new Gson();
    private JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** The node at a slash-separated path. */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void write(String path, Object value) {
        JsonElement tree = value == null ? null : gson.toJsonTree(value);
        if (path.isEmpty()) {
            root = tree instanceof JsonObject ? (JsonObject) tree : new JsonObject();
        } else {
            String[] keys = path.split("/");
            JsonObject node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = node.get(keys[i]);
                if (!(next instanceof JsonObject)) {
                    if (tree == null) {
                        return;
                    }
                    next = new JsonObject();
                    node.add(keys[i], next);
                }
                node = (JsonObject) next;
            }
            if (tree == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.add(keys[keys.length - 1], tree);
            }
        }
        for (Registration registration : registrations) {
            if (related(registration.path, path)) {
                deliver(registration);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        deliver(registration);
    }

    synchronized void stopListening(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private void deliver(Registration registration) {
        DataSnapshot snapshot = new DataSnapshot(this, read(registration.path));
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!registrations.contains(registration)) {
                    return;
                }
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    private JsonElement read(String path) {
        JsonElement node = root;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
            }
        }
        return node == null ? null : node.deepCopy();
    }
}
