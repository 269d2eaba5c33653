// Stand-in for a Firebase realtime database snapshot (a Google service, not rebuilt here).
package com.google.firebase.database;

public class DataSnapshot {
    /**
     * Holds only a value, with no key, children or typed getValue, unlike the real snapshot.
     */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
