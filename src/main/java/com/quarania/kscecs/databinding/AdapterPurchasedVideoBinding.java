/*
 * Inflates the purchased-video row layout and exposes its favorites button, cover image and five
 * text views through final fields. Both inflate overloads finish in bind. bind resolves the seven
 * ids in sequence and either constructs the holder or throws an exception naming the first id that
 * had no matching view. The private constructor means every instance has passed those checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterPurchasedVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind reaches this, after every lookup has returned a non-null view.
   */
  private AdapterPurchasedVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibAddToFavorites, @NonNull ImageView ivCover, @NonNull TextView tvDate,
      @NonNull TextView tvOffMark, @NonNull TextView tvPrice, @NonNull TextView tvStandard,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
    this.tvDate = tvDate;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvStandard = tvStandard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPurchasedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPurchasedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the inflater use parent only for layout params, and the optional attaching
    // is done by addView below. attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.adapter_purchased_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPurchasedVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ib_add_to_favorites;
      // The result is cast to the declared type on assignment, so a same-id view of another class
      // throws ClassCastException rather than breaking out.
      ImageButton ibAddToFavorites = rootView.findViewById(id);
      if (ibAddToFavorites == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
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

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast to succeed.
      return new AdapterPurchasedVideoBinding((ConstraintLayout) rootView, ibAddToFavorites, ivCover,
          tvDate, tvOffMark, tvPrice, tvStandard, tvTitle);
    }
    // Because checks stop at the first null, a layout missing both iv_cover and tv_title reports
    // only iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
