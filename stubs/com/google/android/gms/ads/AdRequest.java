package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request: it carries nothing, since no request ever reaches a network. */
public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder setMaxAdContentRating(String maxAdContentRating) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
