package com.aldarex.xgame.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
