// Stand-in for a Firebase realtime database error (a Google service, not rebuilt here).
package com.google.firebase.database;

public class DatabaseError {
    /**
     * There is no code or getMessage as the real error has; only toString shows this text.
     */
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
