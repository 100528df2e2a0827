/*
 * Inflates the purchased-standard row layout, which has the most parts of these row bindings: a
 * cover card and image, a favorites button, a marker image, five text views including purchase
 * date and state, and a divider view. Both inflate overloads end in bind, which looks up all ten
 * ids in a fixed order. It returns a holder only when every one resolves, and otherwise throws
 * with the resource name of the first that did not. The views are held in final fields, so a
 * binding always refers to the tree it was created from.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterPurchasedStandardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView markThirdParty;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPurchasingDate;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View rather than a specific widget, so callers get only View-level operations without
   * casting.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, because the non-null guarantee on these ten arguments comes from the checks in bind.
   */
  private AdapterPurchasedStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCover, @NonNull ImageButton ibAddToFavorites, @NonNull ImageView ivCover,
      @NonNull ImageView markThirdParty, @NonNull TextView tvOffMark, @NonNull TextView tvPrice,
      @NonNull TextView tvPurchasingDate, @NonNull TextView tvState, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
    this.markThirdParty = markThirdParty;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvPurchasingDate = tvPurchasingDate;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPurchasedStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPurchasedStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can produce matching layout params, and the real
    // attach is the explicit addView below. That branch requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_purchased_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPurchasedStandardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cv_cover;
      // Lookups match the root or any descendant and are cast on assignment. A view with this id
      // but a different class fails with ClassCastException, not with the missing-id path.
      CardView cvCover = rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.ib_add_to_favorites;
      ImageButton ibAddToFavorites = rootView.findViewById(id);
      if (ibAddToFavorites == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.mark_third_party;
      // Typed as ImageView, so the view with this id must be an ImageView or a subclass of it.
      ImageView markThirdParty = rootView.findViewById(id);
      if (markThirdParty == null) {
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

      id = R.id.tv_purchasing_date;
      TextView tvPurchasingDate = rootView.findViewById(id);
      if (tvPurchasingDate == null) {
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

      id = R.id.v_line;
      // Declared as View, so any view class carrying this id satisfies the check.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout.
      return new AdapterPurchasedStandardBinding((ConstraintLayout) rootView, cvCover,
          ibAddToFavorites, ivCover, markThirdParty, tvOffMark, tvPrice, tvPurchasingDate, tvState,
          tvTitle, vLine);
    }
    // id names the first missing view in lookup order. For example, if mark_third_party and v_line
    // are both absent, mark_third_party is reported and v_line is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
