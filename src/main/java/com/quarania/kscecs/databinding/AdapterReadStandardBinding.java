/*
 * Inflates the adapter_read_standard layout, or wraps one that is already inflated, and keeps
 * twelve of its child views in final fields so callers reach them without repeated lookups. Both
 * inflate overloads end in bind. bind checks each required ID in a fixed order and either returns
 * an instance whose references are all non-null or throws NullPointerException naming the first ID
 * it could not find. getRoot returns the view passed to bind, and that view must be a FrameLayout
 * because bind casts it.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterReadStandardBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnInterpretation;

  @NonNull
  public final FrameLayout btnMedia;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowInter;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final View touchMask;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInterpretation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private AdapterReadStandardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnInterpretation, @NonNull FrameLayout btnMedia,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowInter,
      @NonNull RecyclerView rvMedia, @NonNull View touchMask, @NonNull TextView tv0,
      @NonNull TextView tv1, @NonNull TextView tvContent, @NonNull TextView tvInterpretation,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnInterpretation = btnInterpretation;
    this.btnMedia = btnMedia;
    this.ivArrow = ivArrow;
    this.ivArrowInter = ivArrowInter;
    this.rvMedia = rvMedia;
    this.touchMask = touchMask;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tvContent = tvContent;
    this.tvInterpretation = tvInterpretation;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterReadStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterReadStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only supplies layout params. LayoutInflater
    // returns the parent itself when it attaches, so attaching through addView afterwards keeps
    // root pointing at the inflated view that bind needs.
    View root = inflater.inflate(R.layout.adapter_read_standard, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterReadStandardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The block is left only through a break, taken when a lookup returns null, so id then holds
    // the missing resource ID. The success path returns inside the block.
    missingId: {
      id = R.id.btn_interpretation;
      FrameLayout btnInterpretation = rootView.findViewById(id);
      if (btnInterpretation == null) {
        break missingId;
      }

      id = R.id.btn_media;
      FrameLayout btnMedia = rootView.findViewById(id);
      if (btnMedia == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_inter;
      ImageView ivArrowInter = rootView.findViewById(id);
      if (ivArrowInter == null) {
        break missingId;
      }

      id = R.id.rv_media;
      RecyclerView rvMedia = rootView.findViewById(id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.touch_mask;
      View touchMask = rootView.findViewById(id);
      if (touchMask == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_interpretation;
      TextView tvInterpretation = rootView.findViewById(id);
      if (tvInterpretation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed. A root of another type fails here
      // with ClassCastException, not with the missing-view error.
      return new AdapterReadStandardBinding((FrameLayout) rootView, btnInterpretation, btnMedia,
          ivArrow, ivArrowInter, rvMedia, touchMask, tv0, tv1, tvContent, tvInterpretation,
          tvTitle, vLine);
    }
    // getResourceName yields the full package:type/entry form, for example
    // com.quarania.kscecs:id/tv_title when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
