/*
 * Stores the app's settings as typed key/value pairs in one private SharedPreferences file, and
 * reads them back with a fixed default when a key has never been written. The constructor opens
 * the file and creates a single Editor, and every setter reuses that editor. Each setter stages
 * one value and commits it straight away, so the write is on disk before the setter returns.
 * Getters read directly from the preferences object. clearAll removes every key, after which each
 * getter falls back to its default.
 */
package com.zaldetec.engormdict.Database;

import android.content.Context;
import android.content.SharedPreferences;

public class SharPrefManager {
    /**
     * Opened once in the constructor; every getter reads from this object.
     */
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "mypreferences";

    /**
     * These strings are the names stored on disk, so renaming one orphans the saved value and its
     * getter then returns the default.
     */
    private static final String KEY_VERSION = "version";
    private static final String KEY_MEMORY = "memory";
    private static final String KEY_COUNTER = "counter";
    private static final String KEY_FRAGMENT = "myfragment";
    private static final String KEY_DICTIONARY= "dictionary";
    private static final String KEY_IMAGE_VIEW = "imageViewonoff";
    private static final String KEY_TRUE_FLASE_ADS = "tfAds";
    private static final String KEY_OPEN_TF = "openTf";
    private static final String KEY_CATAGORY = "catagory";
    private static final String KEY_CATAGORY_TWO = "catagoryTwo";
    private static final String KEY_TF = "tf";
    private static final String KEY_NIGHT_MODE = "dayNight";

    // Constructor
    public SharPrefManager(Context context){
        this._context = context;
        // Only this app reads the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // The one editor shared by all setters; a value staged on it stays pending until the next
        // commit.
        editor = pref.edit();
        editor.commit();
    }

    public void setVersion(int i ) {
        // commit writes synchronously on the calling thread; its boolean result is ignored here
        // and in every other setter.
        editor.putInt(KEY_VERSION, i);
        editor.commit();
    }


    public int getVersion() {
       // Returns 1 until setVersion has been called, and again after clearAll.
       return pref.getInt(KEY_VERSION, 1);
    }

    public void setFragment(boolean b) {
        editor.putBoolean(KEY_FRAGMENT, b);
        editor.commit();
    }
    public boolean getFragment() {
        return pref.getBoolean(KEY_FRAGMENT, true);
    }

    public void setDictionary(boolean b) {
        editor.putBoolean(KEY_DICTIONARY, b);
        editor.commit();
    }

    public boolean getDictionary() {
        return pref.getBoolean(KEY_DICTIONARY, true);
    }

    public void setYesNoPic(boolean b) {
        editor.putBoolean(KEY_IMAGE_VIEW, b);
        editor.commit();
    }

    public boolean getYesNoPic() {
        return pref.getBoolean(KEY_IMAGE_VIEW, false);
    }

    public void setMemory(int i) {
        editor.putInt(KEY_MEMORY, i);
        editor.commit();
    }

    public int getMemory() {
        return pref.getInt(KEY_MEMORY, 1);
    }

    public void setCounter(int i ) {
        editor.putInt(KEY_COUNTER, i);
        editor.commit();
    }

    public int getCounter() {
        return pref.getInt(KEY_COUNTER, 1);
    }

    public void setAdsTf(boolean b) {
        editor.putBoolean(KEY_TRUE_FLASE_ADS, b);
        editor.commit();
    }

    public boolean getAdsTf() {
        return pref.getBoolean(KEY_TRUE_FLASE_ADS, true);
    }

    public void setOpenTf(boolean b) {
        editor.putBoolean(KEY_OPEN_TF, b);
        editor.commit();
    }

    public boolean getOpenTf() {
        return pref.getBoolean(KEY_OPEN_TF, false);
    }


    public void setCatagory(String b) {
        editor.putString(KEY_CATAGORY, b);
        editor.commit();
    }

    public String getCatagory() {
        // Returns "i" when nothing has been stored; getCatagoryTwo uses a different default.
        return pref.getString(KEY_CATAGORY, "i");
    }

    public void setCatagoryTwo(String b) {
        editor.putString(KEY_CATAGORY_TWO, b);
        editor.commit();
    }

    public String getCatagoryTwo() {
        return pref.getString(KEY_CATAGORY_TWO, "____");
    }

    public void setTf(boolean b) {
        editor.putBoolean(KEY_TF, b);
        editor.commit();
    }

    public boolean getTf() {
        return pref.getBoolean(KEY_TF, false);
    }

    public void setNightMode(boolean b) {
        editor.putBoolean(KEY_NIGHT_MODE, b);
        editor.commit();
    }

    public boolean getNightMode() {
        return pref.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void clearAll() {
        // clear marks every key in this file for removal, including keys not named in this class;
        // the commit below applies it.
        editor.clear();
        editor.commit();
    }

}
