/*
 * Binds the adapter_standard_inner_search_head layout: a cover card with its image and three text
 * views under a ConstraintLayout root. inflate builds the tree from that layout and passes it to
 * bind. bind checks the five children in a fixed order and stores them in public final fields,
 * which the caller fills in before attaching getRoot. If any child is missing, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial holder.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterStandardInnerSearchHeadBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to ConstraintLayout, so a root of another class fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvEffectDate;

  @NonNull
  public final TextView tvPostDate;

  @NonNull
  public final TextView tvStandard;

  /**
   * Private, so every instance comes through bind after all five children were found.
   */
  private AdapterStandardInnerSearchHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCover, @NonNull ImageView ivCover, @NonNull TextView tvEffectDate,
      @NonNull TextView tvPostDate, @NonNull TextView tvStandard) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.tvEffectDate = tvEffectDate;
    this.tvPostDate = tvPostDate;
    this.tvStandard = tvStandard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row has no container layout parameters and stays detached.
   */
  @NonNull
  public static AdapterStandardInnerSearchHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStandardInnerSearchHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens afterwards with addView
    // when attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.adapter_standard_inner_search_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStandardInnerSearchHeadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // Lookups run cv_cover, iv_cover, tv_effect_date, tv_post_date, tv_standard, and the block
    // exits at the first null with id left on it. For example, if tv_post_date is missing, the
    // message names it and tv_standard is never searched.
    missingId: {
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

      id = R.id.tv_effect_date;
      TextView tvEffectDate = rootView.findViewById(id);
      if (tvEffectDate == null) {
        break missingId;
      }

      id = R.id.tv_post_date;
      TextView tvPostDate = rootView.findViewById(id);
      if (tvPostDate == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      // Reached only after all five lookups return views.
      return new AdapterStandardInnerSearchHeadBinding((ConstraintLayout) rootView, cvCover, ivCover,
          tvEffectDate, tvPostDate, tvStandard);
    }
    // The failing id's resource name is used so the error shows the layout id instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
