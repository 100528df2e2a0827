/*
 * Connects the adapter_standard_2_h layout to typed view references. Both inflate overloads build
 * the view tree from that layout and pass its root to bind. bind finds the card, two images and
 * two text views by id and stores them in final fields. A caller inflates or binds once, then
 * reads the public fields and getRoot to fill in and attach the row. If any required child is
 * missing, bind throws instead of returning a partly filled object.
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

public final class AdapterStandard2HBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to ConstraintLayout, so a root of any other type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView markThirdParty;

  @NonNull
  public final TextView tvNO;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor is private, so every instance comes through bind after each child has been
   * checked for null.
   */
  private AdapterStandard2HBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView ivCover, @NonNull ImageView markThirdParty, @NonNull TextView tvNO,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.markThirdParty = markThirdParty;
    this.tvNO = tvNO;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStandard2HBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so the parent only supplies layout
   * parameters; the view is then added by hand when requested. Passing true with a null parent
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static AdapterStandard2HBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_standard_2_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStandard2HBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // Each null check breaks out of this block with id still holding the lookup that failed.
    // Lookups run in field order, so only the first missing view is reported. For example, if
    // cv_cover exists but iv_cover does not, id ends as R.id.iv_cover.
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

      id = R.id.mark_third_party;
      ImageView markThirdParty = rootView.findViewById(id);
      if (markThirdParty == null) {
        break missingId;
      }

      id = R.id.tv_n_o_;
      TextView tvNO = rootView.findViewById(id);
      if (tvNO == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new AdapterStandard2HBinding((ConstraintLayout) rootView, cvCover, ivCover,
          markThirdParty, tvNO, tvName);
    }
    // Converts the numeric id to its resource name, so the exception message names the layout id
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
