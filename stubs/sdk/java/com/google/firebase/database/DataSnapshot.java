package com.google.firebase.database;

import com.google.gson.JsonElement;

/**
 * Stand-in for the Firebase Realtime Database SDK's snapshot of a node (see FirebaseDatabase).
 * Only the members the app calls.
 */
public class DataSnapshot {

    private final FirebaseDatabase database;
    private final JsonElement value;

    DataSnapshot(FirebaseDatabase database, JsonElement value) {
        this.database = database;
        this.value = value;
    }

    /** The node's value mapped onto the class's fields by name, or null when the node is empty. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : database.gson.fromJson(value, valueType);
    }
}
