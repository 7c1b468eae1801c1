// Stand-in for AppLovin MAX (an ad service, not rebuilt here): a load or display error.
package com.applovin.mediation;

public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
