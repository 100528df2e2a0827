/*
 * Process-wide singleton that holds reading preferences in memory and mirrors each change into one
 * SharedPreferences file. Every key is an SpNames name with setIndex appended, so different
 * setIndex values read and write different keys, and setSetIndex has to come before loadLocal and
 * the setters to choose which. Getters return only the in-memory fields; loadLocal refreshes all
 * of them from storage, and each setter updates its field and then writes the key with apply().
 */
package com.quarania.kscecs.pub;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    // page style
    public static final byte PAGE_STYLE_NONE = -1;
    /**
     * These values line up by position with pageStyleArray in ReadSettingsFragment2.
     */
    public static final byte PAGE_STYLE_SLIDE = 0;
    public static final byte PAGE_STYLE_TRANSLATION = 1;
    public static final byte PAGE_STYLE_TURN = 2;
    public static final byte PAGE_STYLE_CLIP = 3;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static Settings ourInstance = new Settings();

    /**
     * Defaults to 0, so keys such as "settings_text_size0" are used until setSetIndex is called.
     */
    private int setIndex;
    private byte pageStyle;
    private int screenOnTime;
    private boolean nightMode;
    private int textSize;
    private int bgColor;
    private float brightness;
    private boolean systemBrightness = true;

    public static Settings getInstance() {
        return ourInstance;
    }

    private Settings() {
        // These values hold until loadLocal runs; only bgColor differs from the default that
        // loadLocal uses.
        bgColor = 0xFFFFFF;
        screenOnTime = -1;
        textSize = ReadSettingsFragment2.DEFAULT_TEXT_SIZE;
    }

    public void setSetIndex(int setIndex) {
        this.setIndex = setIndex;
    }

    public void loadLocal(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        // Page style is stored as an int and narrowed back to a byte; the default is
        // PAGE_STYLE_SLIDE.
        pageStyle = (byte) sp.getInt(SpNames.SETTINGS_BT_PAGE_STYLE.getName() + setIndex, PAGE_STYLE_SLIDE);
        screenOnTime = sp.getInt(SpNames.SETTINGS_I_SCREEN_ON_TIME.getName() + setIndex, -1);
        nightMode = sp.getBoolean(SpNames.SETTINGS_B_NIGHT_MODE.getName() + setIndex, false);
        textSize = sp.getInt(SpNames.SETTINGS_I_TEXT_SIZE.getName() + setIndex, ReadSettingsFragment2.DEFAULT_TEXT_SIZE);
        bgColor = sp.getInt(SpNames.SETTINGS_I_BG_COLOR.getName() + setIndex, -1051913);
        // Brightness is kept in the 0..1 range computed by the fragment's seek bar, defaulting to
        // 0.
        brightness = sp.getFloat(SpNames.SETTINGS_F_BRIGHTNESS.getName() + setIndex, 0.0f);
        systemBrightness = sp.getBoolean(SpNames.SETTINGS_B_SYSTEM_BRIGHTNESS.getName() + setIndex, true);
    }

    public byte getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(Context context, byte pageStyle) {
        // Every setter follows this pattern: update the field first so getters see the new value
        // at once, then write the same key loadLocal reads.
        this.pageStyle = pageStyle;
        SharedPreferences sp = context.getSharedPreferences(
                SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The byte widens to int here, matching the getInt read in loadLocal.
        editor.putInt(SpNames.SETTINGS_BT_PAGE_STYLE.getName() + setIndex, pageStyle);
        // apply() writes asynchronously and reports no failure, so the in-memory field is the
        // value the app relies on.
        editor.apply();
    }

    public int getScreenOnTime() {
        return screenOnTime;
    }

    public void setScreenOnTime(Context context, int screenOnTime) {
        this.screenOnTime = screenOnTime;
        SharedPreferences sp = context.getSharedPreferences(
                SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SpNames.SETTINGS_I_SCREEN_ON_TIME.getName() + setIndex, screenOnTime);
        editor.apply();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(Context context, boolean nightMode) {
        this.nightMode = nightMode;
        SharedPreferences sp = context.getSharedPreferences(
                SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SpNames.SETTINGS_B_NIGHT_MODE.getName() + setIndex, nightMode);
        editor.apply();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(Context context, int textSize) {
        this.textSize = textSize;
        SharedPreferences sp = context.getSharedPreferences(
                SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SpNames.SETTINGS_I_TEXT_SIZE.getName() + setIndex, textSize);
        editor.apply();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(Context context, int bgColor) {
        this.bgColor = bgColor;
        SharedPreferences sp = context.getSharedPreferences(
                SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SpNames.SETTINGS_I_BG_COLOR.getName() + setIndex, bgColor);
        editor.apply();
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(Context context, float brightness) {
        this.brightness = brightness;
        SharedPreferences sp = context.getSharedPreferences(
                SpNames.SP_NAME.getName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(SpNames.SETTINGS_F_BRIGHTNESS.getName() + setIndex, brightness);
        editor.apply();
    }

    public boolean isSystemBrightness() {
        return systemBrightness;
    }

    public void setSystemBrightness(Context context, boolean systemBrightness) {
        // True means the device brightness is followed; the fragment then reports -1.0f instead of
        // a level.
        this.systemBrightness = systemBrightness;
        SharedPreferences sp = context.getSharedPreferences(SpNames.SP_NAME.getName(),
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SpNames.SETTINGS_B_SYSTEM_BRIGHTNESS.getName() + setIndex, systemBrightness);
        editor.apply();
    }
}
