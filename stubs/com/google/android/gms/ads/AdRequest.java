/*
 * Stand-in for the ad request of Google's ad service (play-services-ads is not served by the
 * registries this project builds from); see AdView beside it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
