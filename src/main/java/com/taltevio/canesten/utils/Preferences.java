/*
 * Holds the constant keys and names the app shares, and reads and writes language and popup
 * settings in the default shared preferences. DATABASE_NAME names the SQLite file that DbInit and
 * the contraception receiver both open.
 */
package com.taltevio.canesten.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

    // =========================================================
    // Keys ====================================================
    // =========================================================

    public static final String LANG_SET = "lang set";
    public static final String LANG_CRO = "hr";
    public static final String LANG_SLO = "sl";

    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
    public static final String DATABASE_NAME = "canesten_db";

    // =========================================================
    // Fields ==================================================
    // =========================================================

    private final Context context;

    public Preferences(Context context) {
        this.context = context;
    }

    private SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * Stores the language and marks it as chosen in one commit, so isLanguageset returns true
     * afterwards.
     */
    public void setStoredLanguage(String lang) {
        SharedPreferences pref = getDefaultPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("STORED_LANGUAGE", lang);
        editor.putBoolean(LANG_SET, true);
        // commit writes synchronously and its boolean result is ignored.
        editor.commit();
    }

    public String getStoredLanguage() {
        SharedPreferences pref = getDefaultPreferences();
        // Returns the LANG_SLO code until a language has been stored.
        return pref.getString("STORED_LANGUAGE", LANG_SLO);
    }

    /**
     * Stores the given value as is rather than flipping the current one.
     */
    public void togglePopup(boolean value) {
        SharedPreferences pref = getDefaultPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("SHOW_POPUP", value);
        editor.commit();
    }

    public boolean showPopup() {
        SharedPreferences pref = getDefaultPreferences();
        // Defaults to true, so the popup shows until it is turned off.
        return pref.getBoolean("SHOW_POPUP", true);
    }

    public boolean isLanguageset() {
        SharedPreferences pref = getDefaultPreferences();
        // Stays false until setStoredLanguage has run once.
        return pref.getBoolean(LANG_SET, false);
    }
}
