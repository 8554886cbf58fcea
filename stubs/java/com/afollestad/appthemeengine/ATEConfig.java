/*
 * Stand-in for app-theme-engine's Config (com.afollestad:app-theme-engine is not served), with the
 * scrambled member names the app calls: colour setters r/b/w/n/k (each kept under its letter in the
 * engine's preferences), g() commits them, h() says whether a config was ever committed.
 */
package com.afollestad.appthemeengine;

import android.content.Context;
import android.content.SharedPreferences;

public final class ATEConfig {
    private static final String PREFS = "[[app_theme_engine]]";
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor edit;

    ATEConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
    }

    private ATEConfig color(String slot, int color) {
        edit.putInt(slot, color);
        return this;
    }

    /** Whether a config was committed before. */
    public boolean h() {
        return prefs.getBoolean("configured", false);
    }

    public ATEConfig r(int color) {
        return color("r", color);
    }

    public ATEConfig b(int color) {
        return color("b", color);
    }

    public ATEConfig w(int color) {
        return color("w", color);
    }

    public ATEConfig n(int color) {
        return color("n", color);
    }

    public ATEConfig k(int color) {
        return color("k", color);
    }

    /** Commits the colours set. */
    public void g() {
        edit.putBoolean("configured", true).apply();
    }
}
