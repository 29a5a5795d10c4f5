// Stand-in for com.google.firebase.database.DatabaseError. The stand-in database never cancels.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
