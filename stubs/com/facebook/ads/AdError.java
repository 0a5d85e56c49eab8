// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

/**
 * Holds only a message here; the SDK's AdError also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
