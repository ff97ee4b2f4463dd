package com.calriza.android.game.baldparadiseforsaitou;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
