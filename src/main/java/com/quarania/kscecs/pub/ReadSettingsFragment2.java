/*
 * Fragment for a reading-settings overlay: a top bar and a bottom panel that slide in and out,
 * with controls for page-turn style, screen-on time, brightness, text size and background color.
 * onCreateView inflates the layout, wires each control to this fragment or to one of the two inner
 * click listeners, marks the current choices from the Settings singleton, and posts animations
 * that slide both panels off screen. Page style and screen-on choices are only saved to Settings;
 * text size, background color and brightness are saved and also reported through
 * ReadSettingsListener.onOptionClick when a listener is set. changeShowState toggles the panels,
 * with shown and animationRunning preventing overlapping toggles.
 */
package com.quarania.kscecs.pub;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReadSettingsFragment2 extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Also used by Settings as the text size when none is saved; it is entry 1 of TEXT_SIZE_ARRAY.
     */
    public static final int DEFAULT_TEXT_SIZE = 16;
    /**
     * Sizes the plus and minus buttons step through in ascending order; curTextSizeIndex points
     * into this array, so its two ends decide when a button is greyed out.
     */
    private final int[] TEXT_SIZE_ARRAY = { 14, 16, 18, 20, 22, 24, 26 };
    /**
     * Page style values, matched by position with animationBtnArray; they equal
     * Settings.PAGE_STYLE_NONE through PAGE_STYLE_CLIP.
     */
    private byte[] pageStyleArray = { -1, 0, 1, 2, 3 };
    /**
     * Screen-on values, matched by position with screenBtnArray; -1 is also the default in
     * Settings.
     */
    private int[] screenOnTime = { -1, 60, 180, 300, 600 };

    private View topLo, bottomLo, rootLo, mediaBtn;
    private TextView titleTv;
    /**
     * shown says whether the panels are on screen; animationRunning makes changeShowState ignore
     * calls while a toggle animation plays.
     */
    private boolean shown, animationRunning;
    private ReadSettingsListener readSettingsListener;
    private Button[] animationBtnArray, screenBtnArray;
    private Button plusBtn, minusBtn;
    /**
     * curTextSizeIndex stays at its earlier value, 0 for a new fragment, when the saved size is
     * not in TEXT_SIZE_ARRAY; bgColorArray is parallel to bgColorIbArray.
     */
    private int curTextSizeIndex, bgColorArray[];
    private ImageButton[] bgColorIbArray;

    /**
     * Acts only when the finger lifts, so one drag gives one save rather than one per progress
     * step.
     */
    private SeekBar.OnSeekBarChangeListener lightnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (readSettingsListener != null) {
                // Progress 0..255 maps to 0..1, e.g. 128 becomes 128/255 ≈ 0.502; it is saved even
                // in system-brightness mode but reported to the listener only when that mode is
                // off.
                float brightness = seekBar.getProgress() / 255f;
                Settings.getInstance().setBrightness(getActivity(), brightness);
                if(!Settings.getInstance().isSystemBrightness()) {
                    readSettingsListener.onOptionClick(ReadSettingsListener.Type.BRIGHTNESS, (float)seekBar.getProgress() / 255);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * Loops over every button so only the tapped one ends up selected, and its position picks the
     * value from pageStyleArray.
     */
    private View.OnClickListener pageStyleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button button;
            for (byte i = 0; i < animationBtnArray.length; i++) {
                button = animationBtnArray[i];
                if (view.getId() == button.getId()) {
                    Settings.getInstance().setPageStyle(getActivity(), pageStyleArray[i]);
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
        }
    };

    /**
     * Same pattern as pageStyleClickListener, choosing the value from screenOnTime by the tapped
     * button's position.
     */
    private View.OnClickListener screenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button button;
            for (byte i = 0; i < screenBtnArray.length; i++) {
                button = screenBtnArray[i];
                if (view.getId() == button.getId()) {
                    Settings.getInstance().setScreenOnTime(getActivity(), screenOnTime[i]);
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
        }
    };

    /**
     * The framework needs a public no-argument constructor to recreate a fragment.
     */
    public ReadSettingsFragment2() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_read_settings, container, false);
        topLo = v.findViewById(R.id.lo_top);
        bottomLo = v.findViewById(R.id.lo_bottom);
        rootLo = v.findViewById(R.id.lo_under);
        v.findViewById(R.id.btn_back).setOnClickListener(this);
        titleTv = v.findViewById(R.id.tv_title);
        // init animation array
        animationBtnArray = new Button[] {
                v.findViewById(R.id.b_settings_0_0),
                v.findViewById(R.id.b_settings_0_1),
                v.findViewById(R.id.b_settings_0_2),
                v.findViewById(R.id.b_settings_0_3),
                v.findViewById(R.id.b_settings_0_4),
        };
        for (int i = 0; i < animationBtnArray.length; i++) {
            animationBtnArray[i].setOnClickListener(pageStyleClickListener);
        }
        // init screen array
        screenBtnArray = new Button[] {
                v.findViewById(R.id.b_settings_1_0),
                v.findViewById(R.id.b_settings_1_1),
                v.findViewById(R.id.b_settings_1_2),
                v.findViewById(R.id.b_settings_1_3),
                v.findViewById(R.id.b_settings_1_4),
        };
        for (int i = 0; i < screenBtnArray.length; i++) {
            screenBtnArray[i].setOnClickListener(screenOnClickListener);
        }
        // set animation style
        for (byte i = 0; i < animationBtnArray.length; i++) {
            // A saved style that matches no entry leaves every button unselected.
            animationBtnArray[i].setSelected(Settings.getInstance().getPageStyle() == pageStyleArray[i]);
        }
        // set screen on time
        for (byte i = 0; i < screenBtnArray.length; i++) {
            screenBtnArray[i].setSelected(Settings.getInstance().getScreenOnTime() == screenOnTime[i]);
        }
        // read content buttons
        v.findViewById(R.id.b_pre_chapter).setOnClickListener(this);
        v.findViewById(R.id.b_next_chapter).setOnClickListener(this);
        v.findViewById(R.id.b_contents).setOnClickListener(this);
        mediaBtn = v.findViewById(R.id.b_media);
        mediaBtn.setOnClickListener(this);
        // lightness option
        SeekBar seekBar = v.findViewById(R.id.sb_brightness);
        // A max of 255 matches the divisor in lightnessListener; a stored 0.5 becomes (int)127.5 =
        // 127.
        seekBar.setMax(255);
        seekBar.setProgress((int)(Settings.getInstance().getBrightness() * 255));
        seekBar.setOnSeekBarChangeListener(lightnessListener);
        CheckBox systemBrightnessCb = v.findViewById(R.id.cb_brightness_system);
        // The checked state is set before the listener is attached, so restoring it does not fire
        // onCheckedChanged.
        systemBrightnessCb.setChecked(Settings.getInstance().isSystemBrightness());
        systemBrightnessCb.setOnCheckedChangeListener(this);
        // text size adjust buttons
        plusBtn = v.findViewById(R.id.b_text_size_add);
        plusBtn.setOnClickListener(this);
        minusBtn = v.findViewById(R.id.b_text_size_minus);
        minusBtn.setOnClickListener(this);
        // init bg color array
        bgColorArray = new int[] {
                ContextCompat.getColor(getActivity(), R.color.read_bg_0),
                ContextCompat.getColor(getActivity(), R.color.read_bg_1),
                ContextCompat.getColor(getActivity(), R.color.read_bg_2),
                ContextCompat.getColor(getActivity(), R.color.read_bg_3),
                ContextCompat.getColor(getActivity(), R.color.read_bg_4),
                ContextCompat.getColor(getActivity(), R.color.read_bg_5),
        };
        // init bg color view array
        bgColorIbArray = new ImageButton[] {
                v.findViewById(R.id.ib_read_bg_color_0),
                v.findViewById(R.id.ib_read_bg_color_1),
                v.findViewById(R.id.ib_read_bg_color_2),
                v.findViewById(R.id.ib_read_bg_color_3),
                v.findViewById(R.id.ib_read_bg_color_4),
                v.findViewById(R.id.ib_read_bg_color_5),
        };
        for (int i = 0; i < bgColorIbArray.length; i++) {
            bgColorIbArray[i].setOnClickListener(this);
        }
        // set bg color
        for (int i = 0; i < bgColorArray.length; i++) {
            // The swatch whose color equals the saved one gets the solid_primary background and
            // the rest turn transparent; a saved color matching no swatch leaves none highlighted.
            if (Settings.getInstance().getBgColor() == bgColorArray[i]) {
                bgColorIbArray[i].setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.solid_primary));
            } else {
                bgColorIbArray[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // set text size
        for (int i = 0; i < TEXT_SIZE_ARRAY.length; i++) {
            // The break keeps the first match; with no match the index is left unchanged.
            if (Settings.getInstance().getTextSize() == TEXT_SIZE_ARRAY[i]) {
                curTextSizeIndex = i;
                break;
            }
        }
        // Plus is greyed at the last size and minus at the first, the same rule onClick applies
        // after each step.
        plusBtn.setTextColor(curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1 ? Color.WHITE : Color.GRAY);
        minusBtn.setTextColor(curTextSizeIndex > 0 ? Color.WHITE : Color.GRAY);
        // hide top layout
        topLo.post(() -> {
            // post defers this until after layout, so getHeight returns the measured height rather
            // than 0; the top bar slides up by its full height, then its alpha is set to 1.
            shown = false;
            topLo.animate()
                    .withEndAction(() -> topLo.setAlpha(1))
                    .translationYBy(-topLo.getHeight());
        });
        // hide bottom layout
        bottomLo.post(() -> {
            // The bottom panel slides down by its height; rootLo becomes GONE only once that slide
            // ends.
            shown = false;
            bottomLo.animate()
                    .withEndAction(() -> {
                        rootLo.setVisibility(View.GONE);
                        bottomLo.setAlpha(1);
                    })
                    .translationYBy(bottomLo.getHeight());
        });
        // set click listeners on layouts
        topLo.setOnClickListener(this);
        bottomLo.setOnClickListener(this);
        rootLo.setOnClickListener(this);
        return v;
    }

    /**
     * mediaBtn is assigned in onCreateView, so this must be called after the view exists.
     */
    public void setMediaButtonVisibility(boolean visible) {
        mediaBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence title) {
        // Does nothing unless the fragment is visible; posting to the UI thread allows calls from
        // other threads, and a null title shows as empty text.
        if (isVisible()) {
            getActivity().runOnUiThread(() -> titleTv.setText(title == null ? "" : title));
        }
    }

    public void setReadSettingsListener(ReadSettingsListener readSettingsListener) {
        this.readSettingsListener = readSettingsListener;
    }

    public boolean isShown() {
        return shown;
    }

    public void changeShowState() {
        if (animationRunning) {
            return;
        }
        animationRunning = true;
        // shown flips before the animations start, so each slide direction follows the new state:
        // showing moves the top bar down and the bottom panel up by their heights, hiding reverses
        // both.
        shown = !shown;
        if (shown) {
            // rootLo must be visible before the panels slide in, or they would animate inside a
            // hidden parent.
            rootLo.setVisibility(View.VISIBLE);
        }
        topLo.animate()
                .withEndAction(() -> {
                    // Only the top bar's animation clears animationRunning and hides rootLo after
                    // hiding; the bottom animation has no end action.
                    animationRunning = false;
                    if (!shown) {
                        rootLo.setVisibility(View.GONE);
                    }
                })
                .translationYBy((shown ? 1 : -1) * topLo.getHeight());
        bottomLo.animate()
                .translationYBy((shown ? -1 : 1) * bottomLo.getHeight());
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is dropped, including background swatches and the tap
        // that toggles the panels.
        if (readSettingsListener == null) {
            return;
        }
        ReadSettingsListener.Type type = null;
        Object obj = null;
        switch (v.getId()) {
            case R.id.btn_back:
                type = ReadSettingsListener.Type.BACK;
                break;
            case R.id.b_pre_chapter:
                type = ReadSettingsListener.Type.PRE_CHAPTER;
                break;
            case R.id.b_next_chapter:
                type = ReadSettingsListener.Type.NEXT_CHAPTER;
                break;
            case R.id.b_contents:
                type = ReadSettingsListener.Type.CONTENTS;
                break;
            case R.id.b_media:
                type = ReadSettingsListener.Type.MEDIA;
                break;
            case R.id.b_text_size_add:
                type = ReadSettingsListener.Type.TEXT_SIZE;
                // At the last size obj stays null and Settings is untouched, yet TEXT_SIZE is
                // still reported with null; from index 5 (24) a tap moves to 6 and reports 26.
                if (curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1) {
                    ++curTextSizeIndex;
                    obj = TEXT_SIZE_ARRAY[curTextSizeIndex];
                    Settings.getInstance().setTextSize(getActivity(), (int)obj);
                }
                plusBtn.setTextColor(curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1 ? Color.WHITE : Color.GRAY);
                minusBtn.setTextColor(curTextSizeIndex > 0 ? Color.WHITE : Color.GRAY);
                break;
            case R.id.b_text_size_minus:
                type = ReadSettingsListener.Type.TEXT_SIZE;
                if (curTextSizeIndex > 0) {
                    // Pre-decrement happens before the lookup, so from index 1 the new size is
                    // TEXT_SIZE_ARRAY[0] = 14; at index 0 obj stays null.
                    obj = TEXT_SIZE_ARRAY[--curTextSizeIndex];
                    Settings.getInstance().setTextSize(getActivity(), (int)obj);
                }
                plusBtn.setTextColor(curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1 ? Color.WHITE : Color.GRAY);
                minusBtn.setTextColor(curTextSizeIndex > 0 ? Color.WHITE : Color.GRAY);
                break;
            // Consuming panel taps here keeps them out of the default branch, which would
            // otherwise close the panels.
            case R.id.lo_top:
            case R.id.lo_bottom:
                break;
            default:
                // Any view not matched above is looked up among the swatches; a view that is not a
                // swatch, in practice rootLo, toggles the panels.
                int position = -1;
                for (int i = 0; i < bgColorIbArray.length; i++) {
                    if (v.getId() == bgColorIbArray[i].getId()) {
                        position = i;
                    }
                }
                if (position >= 0) {
                    setBgColor(position);
                } else {
                    changeShowState();
                }
                break;
        }
        // type stays null for panel taps, swatches and toggles, so nothing is reported here;
        // setBgColor reports swatch choices itself.
        if (type != null) {
            readSettingsListener.onOptionClick(type, obj);
        }
    }

    /**
     * Called only from onClick after its listener null check, which is why readSettingsListener is
     * used here without one.
     */
    private void setBgColor(int position) {
        ReadSettingsListener.Type type = ReadSettingsListener.Type.BG_COLOR;
        Integer obj = null;
        for (int i = 0; i < bgColorIbArray.length; i++) {
            if (i == position) {
                obj = bgColorArray[i];
                Settings.getInstance().setBgColor(getActivity(), obj);
                bgColorIbArray[i].setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.solid_primary));
                // The last swatch also turns night mode on and is reported as NIGHT_MODE instead
                // of BG_COLOR, still carrying its color; every other swatch turns night mode off.
                if (i == bgColorIbArray.length - 1) {
                    type = ReadSettingsListener.Type.NIGHT_MODE;
                    Settings.getInstance().setNightMode(getActivity(), true);
                } else {
                    Settings.getInstance().setNightMode(getActivity(), false);
                }
            } else {
                bgColorIbArray[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
        readSettingsListener.onOptionClick(type, obj);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(readSettingsListener != null) {
            // Checking sends -1.0f in place of a level; unchecking sends the saved manual
            // brightness so it can be applied again.
            Settings.getInstance().setSystemBrightness(getActivity(), isChecked);
            readSettingsListener.onOptionClick(ReadSettingsListener.Type.BRIGHTNESS,
                    isChecked ? -1.0f : Settings.getInstance().getBrightness());
        }
    }

    public interface ReadSettingsListener {
        enum Type {
            BACK, PRE_CHAPTER, NEXT_CHAPTER, NIGHT_MODE, CONTENTS, MEDIA,
            TEXT_SIZE, BG_COLOR, BRIGHTNESS
        }
        /**
         * obj is an Integer for TEXT_SIZE, BG_COLOR and NIGHT_MODE (null when a text size step
         * hits an end), a Float for BRIGHTNESS, and null for the navigation types.
         */
        void onOptionClick(Type type, Object obj);
    }
}
