package com.appbrain;

/** Stand-in for AppBrain's ad placement ids. */
public final class AdId {
    public static final AdId HOME_SCREEN = new AdId();

    private AdId() {
    }
}
