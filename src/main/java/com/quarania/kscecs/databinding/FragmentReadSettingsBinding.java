/*
 * Gives callers typed references to the views of the fragment_read_settings layout, built once so
 * later code needs no id lookups or casts. Calls run from inflate(inflater) to the three-argument
 * inflate, then to bind, which constructs the instance; bind can also wrap a view that was
 * inflated elsewhere. bind checks all 34 required views in a fixed order and throws at the first
 * missing one, so a returned instance never holds a null field. Compared with the sibling
 * read-settings binding, this one adds an ImageSwitcher, a TextSwitcher, loBtn, tvNext and tvPre,
 * and finds loUnder by its own id rather than using the root. The fields are final and keep the
 * references found at bind time.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * Implements ViewBinding, so generic binding code can get the inflated root through getRoot
 * without naming this class.
 */
public final class FragmentReadSettingsBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; unlike loUnder in this layout, it is not found
   * by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field's declared type must match its element in the layout XML; the assignment from
   * findViewById in bind is an implicit cast, and a mismatch throws ClassCastException instead of
   * the missing-view exception.
   */
  @NonNull
  public final LinearLayout bContents;

  @NonNull
  public final LinearLayout bMedia;

  @NonNull
  public final LinearLayout bNextChapter;

  @NonNull
  public final LinearLayout bPreChapter;

  /**
   * Ten buttons bound to b_settings_0_0 through b_settings_1_4, with the field's two digits
   * copying the id's two numbers; bSettings04, for example, is b_settings_0_4.
   */
  @NonNull
  public final Button bSettings00;

  @NonNull
  public final Button bSettings01;

  @NonNull
  public final Button bSettings02;

  @NonNull
  public final Button bSettings03;

  @NonNull
  public final Button bSettings04;

  @NonNull
  public final Button bSettings10;

  @NonNull
  public final Button bSettings11;

  @NonNull
  public final Button bSettings12;

  @NonNull
  public final Button bSettings13;

  @NonNull
  public final Button bSettings14;

  @NonNull
  public final Button bTextSizeAdd;

  @NonNull
  public final Button bTextSizeMinus;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CheckBox cbBrightnessSystem;

  /**
   * Six image buttons for ib_read_bg_color_0 through ib_read_bg_color_5, where the digit in each
   * field name equals the id's suffix.
   */
  @NonNull
  public final ImageButton ibReadBgColor0;

  @NonNull
  public final ImageButton ibReadBgColor1;

  @NonNull
  public final ImageButton ibReadBgColor2;

  @NonNull
  public final ImageButton ibReadBgColor3;

  @NonNull
  public final ImageButton ibReadBgColor4;

  @NonNull
  public final ImageButton ibReadBgColor5;

  /**
   * Declared as ImageSwitcher, so the view with id image_switcher must be an ImageSwitcher or a
   * subclass of it in the layout.
   */
  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final LinearLayout loBottom;

  @NonNull
  public final LinearLayout loBtn;

  @NonNull
  public final FrameLayout loTop;

  /**
   * Found by the id lo_under; because findViewById also checks the view it is called on, the root
   * itself would match if it carried that id.
   */
  @NonNull
  public final FrameLayout loUnder;

  @NonNull
  public final SeekBar sbBrightness;

  /**
   * Declared as TextSwitcher, so the element with id text_switcher must be one, or the cast in
   * bind fails.
   */
  @NonNull
  public final TextSwitcher textSwitcher;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind; it copies the 35 references without checks and
   * relies on bind having already rejected nulls.
   */
  private FragmentReadSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bContents, @NonNull LinearLayout bMedia,
      @NonNull LinearLayout bNextChapter, @NonNull LinearLayout bPreChapter,
      @NonNull Button bSettings00, @NonNull Button bSettings01, @NonNull Button bSettings02,
      @NonNull Button bSettings03, @NonNull Button bSettings04, @NonNull Button bSettings10,
      @NonNull Button bSettings11, @NonNull Button bSettings12, @NonNull Button bSettings13,
      @NonNull Button bSettings14, @NonNull Button bTextSizeAdd, @NonNull Button bTextSizeMinus,
      @NonNull ImageButton btnBack, @NonNull CheckBox cbBrightnessSystem,
      @NonNull ImageButton ibReadBgColor0, @NonNull ImageButton ibReadBgColor1,
      @NonNull ImageButton ibReadBgColor2, @NonNull ImageButton ibReadBgColor3,
      @NonNull ImageButton ibReadBgColor4, @NonNull ImageButton ibReadBgColor5,
      @NonNull ImageSwitcher imageSwitcher, @NonNull LinearLayout loBottom,
      @NonNull LinearLayout loBtn, @NonNull FrameLayout loTop, @NonNull FrameLayout loUnder,
      @NonNull SeekBar sbBrightness, @NonNull TextSwitcher textSwitcher, @NonNull TextView tvNext,
      @NonNull TextView tvPre, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bContents = bContents;
    this.bMedia = bMedia;
    this.bNextChapter = bNextChapter;
    this.bPreChapter = bPreChapter;
    this.bSettings00 = bSettings00;
    this.bSettings01 = bSettings01;
    this.bSettings02 = bSettings02;
    this.bSettings03 = bSettings03;
    this.bSettings04 = bSettings04;
    this.bSettings10 = bSettings10;
    this.bSettings11 = bSettings11;
    this.bSettings12 = bSettings12;
    this.bSettings13 = bSettings13;
    this.bSettings14 = bSettings14;
    this.bTextSizeAdd = bTextSizeAdd;
    this.bTextSizeMinus = bTextSizeMinus;
    this.btnBack = btnBack;
    this.cbBrightnessSystem = cbBrightnessSystem;
    this.ibReadBgColor0 = ibReadBgColor0;
    this.ibReadBgColor1 = ibReadBgColor1;
    this.ibReadBgColor2 = ibReadBgColor2;
    this.ibReadBgColor3 = ibReadBgColor3;
    this.ibReadBgColor4 = ibReadBgColor4;
    this.ibReadBgColor5 = ibReadBgColor5;
    this.imageSwitcher = imageSwitcher;
    this.loBottom = loBottom;
    this.loBtn = loBtn;
    this.loTop = loTop;
    this.loUnder = loUnder;
    this.sbBrightness = sbBrightness;
    this.textSwitcher = textSwitcher;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Always returns the same FrameLayout that was passed to bind, the view to hand to whatever
    // hosts this layout.
    return rootView;
  }

  @NonNull
  public static FragmentReadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root then gets no LayoutParams from a
    // parent at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can build fitting LayoutParams; attachToRoot
    // is false so that attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.fragment_read_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Runs after attaching, so if a required view is missing, the exception leaves the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReadSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below it; full success
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.b_contents;
      // findViewById searches the whole subtree, the root included, and returns the first match,
      // so duplicate ids would bind whichever view it reaches first.
      LinearLayout bContents = rootView.findViewById(R.id.b_contents);
      if (bContents == null) {
        break missingId;
      }

      id = R.id.b_media;
      LinearLayout bMedia = rootView.findViewById(R.id.b_media);
      if (bMedia == null) {
        break missingId;
      }

      id = R.id.b_next_chapter;
      LinearLayout bNextChapter = rootView.findViewById(R.id.b_next_chapter);
      if (bNextChapter == null) {
        break missingId;
      }

      id = R.id.b_pre_chapter;
      LinearLayout bPreChapter = rootView.findViewById(R.id.b_pre_chapter);
      if (bPreChapter == null) {
        break missingId;
      }

      id = R.id.b_settings_0_0;
      Button bSettings00 = rootView.findViewById(R.id.b_settings_0_0);
      if (bSettings00 == null) {
        break missingId;
      }

      id = R.id.b_settings_0_1;
      Button bSettings01 = rootView.findViewById(R.id.b_settings_0_1);
      if (bSettings01 == null) {
        break missingId;
      }

      id = R.id.b_settings_0_2;
      Button bSettings02 = rootView.findViewById(R.id.b_settings_0_2);
      if (bSettings02 == null) {
        break missingId;
      }

      id = R.id.b_settings_0_3;
      Button bSettings03 = rootView.findViewById(R.id.b_settings_0_3);
      if (bSettings03 == null) {
        break missingId;
      }

      id = R.id.b_settings_0_4;
      Button bSettings04 = rootView.findViewById(R.id.b_settings_0_4);
      if (bSettings04 == null) {
        break missingId;
      }

      id = R.id.b_settings_1_0;
      Button bSettings10 = rootView.findViewById(R.id.b_settings_1_0);
      if (bSettings10 == null) {
        break missingId;
      }

      id = R.id.b_settings_1_1;
      Button bSettings11 = rootView.findViewById(R.id.b_settings_1_1);
      if (bSettings11 == null) {
        break missingId;
      }

      id = R.id.b_settings_1_2;
      Button bSettings12 = rootView.findViewById(R.id.b_settings_1_2);
      if (bSettings12 == null) {
        break missingId;
      }

      id = R.id.b_settings_1_3;
      Button bSettings13 = rootView.findViewById(R.id.b_settings_1_3);
      if (bSettings13 == null) {
        break missingId;
      }

      id = R.id.b_settings_1_4;
      Button bSettings14 = rootView.findViewById(R.id.b_settings_1_4);
      if (bSettings14 == null) {
        break missingId;
      }

      id = R.id.b_text_size_add;
      Button bTextSizeAdd = rootView.findViewById(R.id.b_text_size_add);
      if (bTextSizeAdd == null) {
        break missingId;
      }

      id = R.id.b_text_size_minus;
      Button bTextSizeMinus = rootView.findViewById(R.id.b_text_size_minus);
      if (bTextSizeMinus == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cb_brightness_system;
      CheckBox cbBrightnessSystem = rootView.findViewById(R.id.cb_brightness_system);
      if (cbBrightnessSystem == null) {
        break missingId;
      }

      id = R.id.ib_read_bg_color_0;
      ImageButton ibReadBgColor0 = rootView.findViewById(R.id.ib_read_bg_color_0);
      if (ibReadBgColor0 == null) {
        break missingId;
      }

      id = R.id.ib_read_bg_color_1;
      ImageButton ibReadBgColor1 = rootView.findViewById(R.id.ib_read_bg_color_1);
      if (ibReadBgColor1 == null) {
        break missingId;
      }

      id = R.id.ib_read_bg_color_2;
      ImageButton ibReadBgColor2 = rootView.findViewById(R.id.ib_read_bg_color_2);
      if (ibReadBgColor2 == null) {
        break missingId;
      }

      id = R.id.ib_read_bg_color_3;
      ImageButton ibReadBgColor3 = rootView.findViewById(R.id.ib_read_bg_color_3);
      if (ibReadBgColor3 == null) {
        break missingId;
      }

      id = R.id.ib_read_bg_color_4;
      ImageButton ibReadBgColor4 = rootView.findViewById(R.id.ib_read_bg_color_4);
      if (ibReadBgColor4 == null) {
        break missingId;
      }

      id = R.id.ib_read_bg_color_5;
      ImageButton ibReadBgColor5 = rootView.findViewById(R.id.ib_read_bg_color_5);
      if (ibReadBgColor5 == null) {
        break missingId;
      }

      id = R.id.image_switcher;
      ImageSwitcher imageSwitcher = rootView.findViewById(R.id.image_switcher);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.lo_bottom;
      LinearLayout loBottom = rootView.findViewById(R.id.lo_bottom);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.lo_btn;
      LinearLayout loBtn = rootView.findViewById(R.id.lo_btn);
      if (loBtn == null) {
        break missingId;
      }

      id = R.id.lo_top;
      FrameLayout loTop = rootView.findViewById(R.id.lo_top);
      if (loTop == null) {
        break missingId;
      }

      // In this layout loUnder is a separate required view found by id; if lo_under is absent,
      // bind fails here even when the root is a FrameLayout.
      id = R.id.lo_under;
      FrameLayout loUnder = rootView.findViewById(R.id.lo_under);
      if (loUnder == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      SeekBar sbBrightness = rootView.findViewById(R.id.sb_brightness);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.text_switcher;
      TextSwitcher textSwitcher = rootView.findViewById(R.id.text_switcher);
      if (textSwitcher == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(R.id.tv_next);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = rootView.findViewById(R.id.tv_pre);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 34 lookups return views; the cast of rootView throws
      // ClassCastException if the root is not a FrameLayout.
      return new FragmentReadSettingsBinding((FrameLayout) rootView, bContents, bMedia,
          bNextChapter, bPreChapter, bSettings00, bSettings01, bSettings02, bSettings03, bSettings04,
          bSettings10, bSettings11, bSettings12, bSettings13, bSettings14, bTextSizeAdd,
          bTextSizeMinus, btnBack, cbBrightnessSystem, ibReadBgColor0, ibReadBgColor1,
          ibReadBgColor2, ibReadBgColor3, ibReadBgColor4, ibReadBgColor5, imageSwitcher, loBottom,
          loBtn, loTop, loUnder, sbBrightness, textSwitcher, tvNext, tvPre, tvTitle);
    }
    // id still holds the id whose lookup failed, because each step sets it before searching;
    // getResourceName turns it into a full name such as package:id/tv_pre for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception whose message names the missing view, so the gap between the layout
    // XML and this class's required views can be found directly from the log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
