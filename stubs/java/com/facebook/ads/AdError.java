// Stand-in for the Audience Network ad error (an ad service is not rebuilt here).
package com.facebook.ads;

public class AdError {
    /**
     * Only a message is kept; the real error also carries a code, read through getErrorCode.
     */
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
