package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database SDK's error handed to onCancelled (see
 * FirebaseDatabase). The in-memory tree never cancels a listener, so none is ever made.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
