// Stands for Google Mobile Ads and Ad Manager (com.google.android.gms.ads): no ad network is reached here, so every load answers "no fill" through the failure callback that the caller passes, on the main thread.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;
    private final AdError cause;

    public AdError(int code, String message, String domain, AdError cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public AdError getCause() { return cause; }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
