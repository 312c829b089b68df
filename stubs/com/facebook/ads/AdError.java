// Stand-in for Facebook Audience Network (com.facebook.ads): the error a failed ad load reports.
package com.facebook.ads;

public class AdError {
    /** What every load gets here: there is no ad server, so nothing is ever filled. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMessage;
    }
}
