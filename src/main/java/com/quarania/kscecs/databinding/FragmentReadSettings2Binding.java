/*
 * Gives callers typed, ready-made references to the views of the fragment_read_settings2 layout,
 * so no later code has to repeat id lookups or casts. Control runs from inflate(inflater) to the
 * three-argument inflate, then to bind, then to the private constructor; bind can also be called
 * directly on a view that was inflated elsewhere. bind looks up each required view in a fixed
 * order and throws at the first one it cannot find, so every instance it returns has all fields
 * set. The root must be a FrameLayout, and it is also stored as loUnder. All fields are final, so
 * the references are fixed at bind time and do not follow views that are later added or replaced.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the root through
 * getRoot without knowing this concrete layout.
 */
public final class FragmentReadSettings2Binding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; for this layout it is the same object as
   * loUnder, because bind stores the root in both fields.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The declared type of each field must match the element in the layout XML, because the
   * assignment from findViewById in bind is an implicit cast that throws ClassCastException on a
   * mismatch.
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
   * Ten buttons bound to b_settings_0_0 through b_settings_1_4; the two digits in each field name
   * repeat the two numbers in its id, so bSettings13 is the view with id b_settings_1_3.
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
   * Six image buttons bound to ib_read_bg_color_0 through ib_read_bg_color_5; the digit at the end
   * of each field name equals the id's suffix.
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

  @NonNull
  public final LinearLayout loBottom;

  @NonNull
  public final FrameLayout loTop;

  /**
   * Not found by id: bind assigns the root view itself here, so loUnder == getRoot() holds for
   * every instance of this class.
   */
  @NonNull
  public final FrameLayout loUnder;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance; it stores the references without checking
   * them and relies on bind having already rejected every null.
   */
  private FragmentReadSettings2Binding(@NonNull FrameLayout rootView,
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
      @NonNull LinearLayout loBottom, @NonNull FrameLayout loTop, @NonNull FrameLayout loUnder,
      @NonNull SeekBar sbBrightness, @NonNull TextView tvTitle) {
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
    this.loBottom = loBottom;
    this.loTop = loTop;
    this.loUnder = loUnder;
    this.sbBrightness = sbBrightness;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; this is the view to hand to whatever hosts the
    // layout.
    return rootView;
  }

  @NonNull
  public static FragmentReadSettings2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root element's
    // layout attributes are not applied until the view is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSettings2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build LayoutParams that suit
    // the parent, and leaves the actual attaching to the addView call below.
    View root = inflater.inflate(R.layout.fragment_read_settings2, parent, false);
    // When attachToParent is true, parent must not be null, because otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the view is attached, so if a view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReadSettings2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block works as a single exit for failure: any null lookup breaks to the throw
    // below it, and full success returns from inside, so code after the block runs only when a
    // view is missing.
    missingId: {
      id = R.id.b_contents;
      // findViewById searches the root and all its descendants and returns the first view it finds
      // with that id, so each id must be unique in the layout for the intended view to be bound.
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

      id = R.id.lo_bottom;
      LinearLayout loBottom = rootView.findViewById(R.id.lo_bottom);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.lo_top;
      FrameLayout loTop = rootView.findViewById(R.id.lo_top);
      if (loTop == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is cast straight to FrameLayout, so a root of
      // any other type ends in ClassCastException rather than the missing-view exception.
      FrameLayout loUnder = (FrameLayout) rootView;

      id = R.id.sb_brightness;
      SeekBar sbBrightness = rootView.findViewById(R.id.sb_brightness);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed; the root is cast again for the rootView
      // parameter, which is the same object already stored as loUnder.
      return new FragmentReadSettings2Binding((FrameLayout) rootView, bContents, bMedia,
          bNextChapter, bPreChapter, bSettings00, bSettings01, bSettings02, bSettings03, bSettings04,
          bSettings10, bSettings11, bSettings12, bSettings13, bSettings14, bTextSizeAdd,
          bTextSizeMinus, btnBack, cbBrightnessSystem, ibReadBgColor0, ibReadBgColor1,
          ibReadBgColor2, ibReadBgColor3, ibReadBgColor4, ibReadBgColor5, loBottom, loTop, loUnder,
          sbBrightness, tvTitle);
    }
    // After a break, id holds the id that was being looked up when it failed; getResourceName
    // turns it into a full name of the form package:id/b_media for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers are not forced to catch it; it means the layout
    // and this class's list of required views disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
