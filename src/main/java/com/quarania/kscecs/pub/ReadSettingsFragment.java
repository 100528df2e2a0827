/*
 * Reading-settings overlay: it builds a panel with a top bar and a bottom bar, seeds every control
 * from the Settings singleton, then slides both bars mostly out of view once they have been laid
 * out. changeShowState slides them back and forth, and the shown and animationRunning flags tie
 * the animations to the click handling. Most choices are written to Settings and then reported to
 * a ReadSettingsListener as a Type plus an optional parameter. Page style and screen-on time are
 * only saved. The click, seek bar and checkbox handlers do nothing until a listener is set.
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
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.R;

public class ReadSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Text size steps in ascending order. curTextSizeIndex points into this array, and the plus
     * and minus buttons move it one step at a time, stopping at either end.
     */
    private final int[] TEXT_SIZE_ARRAY = new int[]{
            14, 16, 18, 20, 22, 24, 26
    };

    /**
     * Page style values in the same order as the five animation buttons, so the button at index i
     * stands for pageStyleArray[i].
     */
    private byte[] pageStyleArray = {-1, 0, 1, 2, 3};
    /**
     * Screen-on values in the same order as the five screen buttons; the button at index i saves
     * screenOnTime[i].
     */
    private int[] screenOnTime = {-1, 60, 180, 300, 600};
    public static final int DEFAULT_TEXT_SIZE = 16;
    /**
     * Stays 0 if the stored text size matches no entry, so the minus button then shows as disabled
     * and plus moves straight to 16.
     */
    private int curTextSizeIndex;

    /**
     * The type of param depends on Type. TEXT_SIZE carries an Integer, or null when already at a
     * limit. BG_COLOR and NIGHT_MODE carry the Integer color. BRIGHTNESS carries a Float, which is
     * -1f when system brightness is chosen. The other types carry null.
     */
    public interface ReadSettingsListener {
        enum Type {
            BACK,
            PRE_CHAPTER,
            NEXT_CHAPTER,
            NIGHT_MODE,
            CONTENTS,
            MEDIA,
            TEXT_SIZE,
            BG_COLOR,
            BRIGHTNESS,
            SHOW
        }

        void onOptionClick(Type type, Object param);
    }

    private ReadSettingsListener readSettingsListener;

    private View root;
    private View topLo, bottomLo, btnLo, underLo, mediaBtn;
    private Button plusBtn, minusBtn;
    private TextView titleTv;
    private ImageSwitcher imageSwitcher;
    private TextSwitcher textSwitcher;
    private int[] bgColorArray;
    private ImageButton[] bgColorIbArray;
    private Button[] animationBtnArray, screenBtnArray;
    /**
     * Height of the bottom bar, beyond the button strip, that stays visible when the panel is
     * hidden.
     */
    private int heightOffset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_read_settings, container, false);
        topLo = root.findViewById(R.id.lo_top);
        bottomLo = root.findViewById(R.id.lo_bottom);
        underLo = root.findViewById(R.id.lo_under);
        btnLo = root.findViewById(R.id.lo_btn);
        int dp12 = getResources().getDimensionPixelOffset(R.dimen.dp12);
        // Twice the dp12 dimension, in pixels.
        heightOffset = dp12 + dp12;

        imageSwitcher = (ImageSwitcher) root.findViewById(R.id.image_switcher);
        // The switchers build their child views from these factories and cross-fade between them
        // when setImageResource or setText is called.
        imageSwitcher.setFactory(() -> {
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

            return iv;
        });

        textSwitcher = (TextSwitcher) root.findViewById(R.id.text_switcher);
        textSwitcher.setFactory(() -> {
            TextView textView = new TextView(getActivity());
            textView.setTextColor(Color.WHITE);
            return textView;
        });

        root.findViewById(R.id.btn_back).setOnClickListener(this);
        titleTv = (TextView) root.findViewById(R.id.tv_title);

        // The arrays take their length from the value arrays, but only five ids are filled in, so
        // both value arrays must keep exactly five entries.
        animationBtnArray = new Button[pageStyleArray.length];
        animationBtnArray[0] = (Button) root.findViewById(R.id.b_settings_0_0);
        animationBtnArray[1] = (Button) root.findViewById(R.id.b_settings_0_1);
        animationBtnArray[2] = (Button) root.findViewById(R.id.b_settings_0_2);
        animationBtnArray[3] = (Button) root.findViewById(R.id.b_settings_0_3);
        animationBtnArray[4] = (Button) root.findViewById(R.id.b_settings_0_4);
        for (Button button: animationBtnArray) {
            button.setOnClickListener(pageStyleClickListener);
        }

        screenBtnArray = new Button[screenOnTime.length];
        screenBtnArray[0] = (Button) root.findViewById(R.id.b_settings_1_0);
        screenBtnArray[1] = (Button) root.findViewById(R.id.b_settings_1_1);
        screenBtnArray[2] = (Button) root.findViewById(R.id.b_settings_1_2);
        screenBtnArray[3] = (Button) root.findViewById(R.id.b_settings_1_3);
        screenBtnArray[4] = (Button) root.findViewById(R.id.b_settings_1_4);
        for (Button button: screenBtnArray) {
            button.setOnClickListener(screenOnClickListener);
        }

        // Selects the button whose value equals the stored setting; if no value matches, no button
        // is selected.
        for (byte i = 0; i < animationBtnArray.length; ++i) {
            animationBtnArray[i].setSelected(Settings.getInstance().getPageStyle() == pageStyleArray[i]);
        }
        for (byte i = 0; i < screenBtnArray.length; ++i) {
            screenBtnArray[i].setSelected(Settings.getInstance().getScreenOnTime() == screenOnTime[i]);
        }

        root.findViewById(R.id.b_pre_chapter).setOnClickListener(this);
        root.findViewById(R.id.b_next_chapter).setOnClickListener(this);
        root.findViewById(R.id.b_contents).setOnClickListener(this);
        mediaBtn = root.findViewById(R.id.b_media);
        mediaBtn.setOnClickListener(this);
        SeekBar lightnessSb = (SeekBar) root.findViewById(R.id.sb_brightness);
        lightnessSb.setMax(255);
        // Brightness is stored as a fraction from 0 to 1 and scaled to 0..255 here; for example
        // 0.5 gives 127.5, which the int cast truncates to 127.
        lightnessSb.setProgress((int) (Settings.getInstance().getBrightness() * 255));
        lightnessSb.setOnSeekBarChangeListener(lightnessListener);
        CheckBox autoLightnessCheckBox = (CheckBox) root.findViewById(R.id.cb_brightness_system);
        autoLightnessCheckBox.setChecked(Settings.getInstance().isSystemBrightness());
        autoLightnessCheckBox.setOnCheckedChangeListener(this);

        plusBtn = (Button) root.findViewById(R.id.b_text_size_add);
        plusBtn.setOnClickListener(this);
        minusBtn = (Button) root.findViewById(R.id.b_text_size_minus);
        minusBtn.setOnClickListener(this);

        // The order must match the ib_read_bg_color ids below, because setBgColor treats the last
        // entry as night mode.
        bgColorArray = new int[]{ContextCompat.getColor(getActivity(), R.color.read_bg_0),
                ContextCompat.getColor(getActivity(), R.color.read_bg_1),
                ContextCompat.getColor(getActivity(), R.color.read_bg_2),
                ContextCompat.getColor(getActivity(), R.color.read_bg_3),
                ContextCompat.getColor(getActivity(), R.color.read_bg_4),
                ContextCompat.getColor(getActivity(), R.color.read_bg_5)};
        bgColorIbArray = new ImageButton[6];
        bgColorIbArray[0] = (ImageButton) root.findViewById(R.id.ib_read_bg_color_0);
        bgColorIbArray[1] = (ImageButton) root.findViewById(R.id.ib_read_bg_color_1);
        bgColorIbArray[2] = (ImageButton) root.findViewById(R.id.ib_read_bg_color_2);
        bgColorIbArray[3] = (ImageButton) root.findViewById(R.id.ib_read_bg_color_3);
        bgColorIbArray[4] = (ImageButton) root.findViewById(R.id.ib_read_bg_color_4);
        bgColorIbArray[5] = (ImageButton) root.findViewById(R.id.ib_read_bg_color_5);
        for (ImageButton button : bgColorIbArray) {
            button.setOnClickListener(this);
        }

        // Exact int comparison of the stored color with each resolved resource color; the match
        // gets the solid_primary highlight and every other button is cleared.
        for (int i = 0; i < bgColorArray.length; ++i) {
            if (Settings.getInstance().getBgColor() == bgColorArray[i]) {
                bgColorIbArray[i].setBackground(ContextCompat.getDrawable(getActivity(),
                        R.drawable.solid_primary));
            } else {
                bgColorIbArray[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        for (int i = 0; i < TEXT_SIZE_ARRAY.length; ++i) {
            if (Settings.getInstance().getTextSize() == TEXT_SIZE_ARRAY[i]) {
                curTextSizeIndex = i;
                break;
            }
        }
        // Gray text marks a button that is already at its limit.
        plusBtn.setTextColor(curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1 ? Color.WHITE : Color.GRAY);
        minusBtn.setTextColor(curTextSizeIndex > 0 ? Color.WHITE : Color.GRAY);

        // Posted so that getHeight returns the measured height after layout. The bar moves up by
        // its own height to hide it, and its alpha is set to 1 only after the slide has ended.
        topLo.post(() -> {
            shown = false;
            topLo.animate()
                    .withEndAction(() -> topLo.setAlpha(1))
                    .translationYBy(-topLo.getHeight());
        });
        // The bottom bar moves down by its height minus the button strip and heightOffset, leaving
        // that strip visible. For example, 600 - 120 - 48 moves it 432 pixels. underLo is hidden
        // at the end, matching the hidden state.
        bottomLo.post(() -> {
            shown = false;
            bottomLo.animate()
                    .withEndAction(() -> {
                        underLo.setVisibility(View.GONE);
                        bottomLo.setAlpha(1);
                    })
                    .translationYBy(bottomLo.getHeight() - btnLo.getHeight() - heightOffset);
        });

        // The starting icon and text match the hidden state; changeShowState swaps them on every
        // toggle.
        imageSwitcher.setImageResource(R.drawable.ic_settings);
        textSwitcher.setText(getText(R.string.settings));

        // Clicks on the two bars are consumed by the empty lo_top/lo_bottom case in onClick. A
        // click on underLo falls through to the default case and hides the panel.
        topLo.setOnClickListener(this);
        bottomLo.setOnClickListener(this);
        underLo.setOnClickListener(this);

        return root;
    }

    /**
     * Valid only after onCreateView, because mediaBtn is assigned there.
     */
    public void setMediaButtonVisibility(boolean visible) {
        mediaBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless the fragment is visible. Otherwise it posts to the UI thread, so callers
     * on other threads are allowed. A null title shows as empty text.
     */
    public void setTitle(CharSequence title) {
        if (isVisible()) {
            getActivity().runOnUiThread(() -> titleTv.setText(title == null ? "" : title));
        }
    }

    /**
     * Acts only when the drag ends, so brightness changes are applied on release rather than while
     * dragging.
     */
    private SeekBar.OnSeekBarChangeListener lightnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The stored brightness is updated even while system brightness is on, but the
            // listener hears about it only in manual mode.
            if (readSettingsListener != null) {
                float value = seekBar.getProgress() / 255f;
                Settings.getInstance().setBrightness(getActivity(), value);
                if (!Settings.getInstance().isSystemBrightness()) {
                    readSettingsListener.onOptionClick(ReadSettingsListener.Type.BRIGHTNESS,
                            seekBar.getProgress() / 255f);
                }
            }
        }
    };

    public void setReadSettingsListener(ReadSettingsListener readSettingsListener) {
        this.readSettingsListener = readSettingsListener;
    }

    /**
     * Starts false and is set to false again by the initial hide animations.
     */
    private boolean shown;

    /**
     * Replaces the chapter labels with page labels. The buttons still report PRE_CHAPTER and
     * NEXT_CHAPTER.
     */
    public void changePreNextText() {
        TextView preTv = (TextView) root.findViewById(R.id.tv_pre);
        preTv.setText(R.string.pre_page);
        TextView nextTv = (TextView) root.findViewById(R.id.tv_next);
        nextTv.setText(R.string.next_page);
    }

    public boolean isShown() {
        return shown;
    }

    private boolean animationRunning;

    /**
     * Ignores calls while an animation is running. The flag is cleared only by the top bar's end
     * action.
     */
    public void changeShowState() {
        if (animationRunning) {
            return;
        }
        animationRunning = true;

        // underLo is made visible before the bars slide in, and hidden only after they have slid
        // out, so it covers the screen for the whole time the panel shows.
        shown = !shown;
        if (shown) {
            underLo.setVisibility(View.VISIBLE);
        }
        topLo.animate()
                .withEndAction(() -> {
                    animationRunning = false;
                    if (!shown) {
                        underLo.setVisibility(View.GONE);
                    }
                })
                .translationYBy(shown ? topLo.getHeight() : -topLo.getHeight());
        // Uses the same distance as the initial hide in onCreateView, so repeated toggles return
        // both bars to the same two positions.
        bottomLo.animate()
                .translationYBy(shown ? -(bottomLo.getHeight() - btnLo.getHeight() - heightOffset)
                        : bottomLo.getHeight() - btnLo.getHeight() - heightOffset);
        imageSwitcher.setImageResource(shown ? R.drawable.ic_book_content : R.drawable.ic_settings);
        textSwitcher.setText(getText(shown ? R.string.book_contents : R.string.settings));
    }

    @Override
    public void onClick(View v) {
        if (readSettingsListener == null) {
            return;
        }

        ReadSettingsListener.Type type = null;
        Object param = null;
        // View ids decide the Type. A view that matches no listed case falls to the default
        // branch.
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
                // Sends CONTENTS when the panel is shown and SHOW when it is hidden. The panel
                // itself is not toggled here.
                type = shown ? ReadSettingsListener.Type.CONTENTS : ReadSettingsListener.Type.SHOW;
                break;
            case R.id.b_text_size_add:
                type = ReadSettingsListener.Type.TEXT_SIZE;
                // At the upper limit the type is still TEXT_SIZE but param stays null; for
                // example, at index 6 (size 26) a plus click sends TEXT_SIZE with null.
                if (curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1) {
                    param = TEXT_SIZE_ARRAY[++curTextSizeIndex];
                    Settings.getInstance().setTextSize(getActivity(), (Integer) param);
                }
                plusBtn.setTextColor(curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1 ? Color.WHITE : Color.GRAY);
                minusBtn.setTextColor(curTextSizeIndex > 0 ? Color.WHITE : Color.GRAY);
                break;
            case R.id.b_text_size_minus:
                type = ReadSettingsListener.Type.TEXT_SIZE;
                if (curTextSizeIndex > 0) {
                    param = TEXT_SIZE_ARRAY[--curTextSizeIndex];
                    Settings.getInstance().setTextSize(getActivity(), (Integer) param);
                }
                plusBtn.setTextColor(curTextSizeIndex < TEXT_SIZE_ARRAY.length - 1 ? Color.WHITE : Color.GRAY);
                minusBtn.setTextColor(curTextSizeIndex > 0 ? Color.WHITE : Color.GRAY);
                break;
            case R.id.b_media:
                type = ReadSettingsListener.Type.MEDIA;
                break;
            // These cases consume clicks on the bars so they do not fall through to the toggle in
            // the default branch.
            case R.id.lo_bottom:
            case R.id.lo_top:
                break;
            // A background color button is found by comparing ids; any other view, in practice
            // underLo, hides or shows the panel.
            default:
                int index = -1;
                for (int i = 0; i < bgColorIbArray.length; i++) {
                    if (v.getId() == bgColorIbArray[i].getId()) {
                        index = i;
                    }
                }
                if (index >= 0) {
                    setBgColor(index);
                } else {
                    changeShowState();
                }
                break;
        }

        // Cases that leave type null, such as the bars and the default branch, send nothing from
        // here; setBgColor reports on its own.
        if (type != null) {
            readSettingsListener.onOptionClick(type, param);
        }
    }

    /**
     * Saves the chosen color, highlights its button and clears the others. Picking the last color
     * turns night mode on and reports NIGHT_MODE; any other color turns it off and reports
     * BG_COLOR. The listener is not checked for null here, because onClick has already returned
     * early without one.
     */
    private void setBgColor(int index) {
        ReadSettingsListener.Type type = ReadSettingsListener.Type.BG_COLOR;
        Integer param = null;
        for (int i = 0; i < bgColorIbArray.length; ++i) {
            if (i == index) {
                param = bgColorArray[i];
                Settings.getInstance().setBgColor(getActivity(), param);
                bgColorIbArray[i].setBackground(ContextCompat.getDrawable(getActivity(),
                        R.drawable.solid_primary));
                // the last color is the night mode background
                if (i == bgColorIbArray.length - 1) {
                    Settings.getInstance().setNightMode(getActivity(), true);
                    type = ReadSettingsListener.Type.NIGHT_MODE;
                } else {
                    Settings.getInstance().setNightMode(getActivity(), false);
                }
            } else {
                bgColorIbArray[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        readSettingsListener.onOptionClick(type, param);
    }

    /**
     * Saves the page style and updates the selection, but never notifies the listener. It also
     * runs when no listener has been set.
     */
    private View.OnClickListener pageStyleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button;
            for (byte i = 0; i < animationBtnArray.length; ++i) {
                button = animationBtnArray[i];
                if (v.getId() == button.getId()) {
                    Settings.getInstance().setPageStyle(getActivity(), pageStyleArray[i]);
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
        }
    };

    /**
     * Works like pageStyleClickListener but saves the screen-on value, again without notifying the
     * listener.
     */
    private View.OnClickListener screenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button;
            for (byte i = 0; i < screenBtnArray.length; ++i) {
                button = screenBtnArray[i];
                if (v.getId() == button.getId()) {
                    Settings.getInstance().setScreenOnTime(getActivity(), screenOnTime[i]);
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
        }
    };

    /**
     * Saves the system-brightness flag. The listener then gets -1f when the box is checked, or the
     * stored manual brightness when it is unchecked, so it can switch back to that brightness.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (readSettingsListener != null) {
            Settings.getInstance().setSystemBrightness(getActivity(), isChecked);
            readSettingsListener.onOptionClick(ReadSettingsListener.Type.BRIGHTNESS,
                    isChecked ? -1f : Settings.getInstance().getBrightness());
        }
    }

}
