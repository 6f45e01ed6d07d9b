package com.google.android.gms.ads;

/** A plain stand-in for the ad service's request. */
public class AdRequest {
    /**
     * The builder takes no options, unlike the library's.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
