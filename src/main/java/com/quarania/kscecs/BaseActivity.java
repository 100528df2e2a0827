/*
 * Base class for the app's activities. setBrightness changes only this window's brightness: any
 * negative value restores the system setting, and any other value is passed through unchanged.
 */
package com.quarania.kscecs;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 设置当前窗口亮度
     *
     * @param brightness -1 跟随系统（BRIGHTNESS_OVERRIDE_NONE），否则 0..1
     */
    protected void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
        getWindow().setAttributes(lp);
    }
}
