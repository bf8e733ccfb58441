package com.pandora;

import android.content.Context;

/**
 * Stand-in for the Pandora ad and app-list SDK: there is no ad network here, so no banner code or
 * app list is ever ready and the display calls show nothing.
 */
public class Pandora {
    private static final Pandora instance = new Pandora();

    public static Pandora create(Context context, String identity) {
        return instance;
    }

    public static Pandora get() {
        return instance;
    }

    public Pandora active_end_splash() {
        return this;
    }

    public Pandora active_middle_splash() {
        return this;
    }

    public Pandora active_app_list() {
        return this;
    }

    public Pandora active_banner() {
        return this;
    }

    public boolean is_Banner_Code_Ready() {
        return false;
    }

    public boolean is_ApplistStatus_Ready() {
        return false;
    }

    public boolean get_ApplistStatus() {
        return false;
    }

    public boolean is_SpacialApplist_Ready() {
        return false;
    }

    public boolean get_spacialApplist() {
        return false;
    }

    public void displayAppList() {
    }

    public void displayEndSplash() {
    }
}
