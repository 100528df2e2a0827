/*
 * Names for SharedPreferences use: SP_NAME names the file itself, and Settings appends its
 * setIndex to each SETTINGS_ name to build its keys, reading the string through getName.
 */
package com.quarania.kscecs.pub;

public enum SpNames {
    SP_NAME("shared_preferences_name"),
    STRING_USER_ID("user_id"),
    L_VF_CODE_TIME("last_get_vf_code_time"),
    SETTINGS_BT_PAGE_STYLE("settings_page_style"),
    SETTINGS_I_SCREEN_ON_TIME("settings_screen_on_time"),
    SETTINGS_B_NIGHT_MODE("settings_night_mode"),
    SETTINGS_I_TEXT_SIZE("settings_text_size"),
    SETTINGS_I_BG_COLOR("settings_bg_color"),
    SETTINGS_F_BRIGHTNESS("settings_brightness"),
    SETTINGS_B_SYSTEM_BRIGHTNESS("settings_system_brightness");

    private final String name;
    SpNames(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
