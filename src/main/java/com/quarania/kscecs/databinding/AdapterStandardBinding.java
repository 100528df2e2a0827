/*
 * Binds the adapter_standard layout, the largest item row here. It holds a clickable LinearLayout,
 * a card, three images and seven text views under a ConstraintLayout root. inflate builds the tree
 * and passes it to bind. bind searches for the twelve children in field order and keeps them as
 * public final fields. A caller inflates or binds once per row, then fills the fields and attaches
 * getRoot. Any missing child makes bind throw a NullPointerException naming the first absent id,
 * so a half-bound row is never returned.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterStandardBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts it to ConstraintLayout, so binding a
   * root of another class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The favorites control is a LinearLayout rather than a Button. Its field type must match the
   * class found under btn_add_to_favorites.
   */
  @NonNull
  public final LinearLayout btnAddToFavorites;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFavorites;

  @NonNull
  public final ImageView markThirdParty;

  @NonNull
  public final TextView tvEffectDate;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private and only stores references. bind has already proved each of the
   * twelve children non-null before calling it.
   */
  private AdapterStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAddToFavorites, @NonNull CardView cvCover,
      @NonNull ImageView ivCover, @NonNull ImageView ivFavorites,
      @NonNull ImageView markThirdParty, @NonNull TextView tvEffectDate,
      @NonNull TextView tvIntro, @NonNull TextView tvOffMark, @NonNull TextView tvPrice,
      @NonNull TextView tvPublishDate, @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddToFavorites = btnAddToFavorites;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.ivFavorites = ivFavorites;
    this.markThirdParty = markThirdParty;
    this.tvEffectDate = tvEffectDate;
    this.tvIntro = tvIntro;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvPublishDate = tvPublishDate;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The row gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static AdapterStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last inflate argument is always false, so the parent only lends layout parameters. When
    // attachToParent is true the view is added afterwards with addView, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.adapter_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStandardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // Each failed lookup breaks out of this block with id left on the view that was not found.
    // Because lookups follow field order, the error names the earliest missing one. For example,
    // if everything up to tv_intro exists but tv_off_mark is absent, id is R.id.tv_off_mark, and
    // tv_price onward are not searched.
    missingId: {
      id = R.id.btn_add_to_favorites;
      LinearLayout btnAddToFavorites = rootView.findViewById(id);
      if (btnAddToFavorites == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_favorites;
      ImageView ivFavorites = rootView.findViewById(id);
      if (ivFavorites == null) {
        break missingId;
      }

      id = R.id.mark_third_party;
      ImageView markThirdParty = rootView.findViewById(id);
      if (markThirdParty == null) {
        break missingId;
      }

      id = R.id.tv_effect_date;
      TextView tvEffectDate = rootView.findViewById(id);
      if (tvEffectDate == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_off_mark;
      TextView tvOffMark = rootView.findViewById(id);
      if (tvOffMark == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_publish_date;
      TextView tvPublishDate = rootView.findViewById(id);
      if (tvPublishDate == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout.
      return new AdapterStandardBinding((ConstraintLayout) rootView, btnAddToFavorites, cvCover,
          ivCover, ivFavorites, markThirdParty, tvEffectDate, tvIntro, tvOffMark, tvPrice,
          tvPublishDate, tvState, tvTitle);
    }
    // Maps the failing id to its resource name, so the message shows the layout id instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
