/*
 * Inflates the purchased-book row layout and holds its nine child views: a cover card and image, a
 * favorites button, five text views and a plain divider view. Both inflate overloads pass the new
 * root to bind. bind looks up each id in turn and stops at the first one findViewById cannot
 * resolve, so a holder exists only when all nine are present. The resulting references are final
 * and are shared with whoever keeps the binding.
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

public final class AdapterPurchasedBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStandard;

  /**
   * Typed as plain View, so only View-level calls such as visibility changes are available without
   * a cast.
   */
  @NonNull
  public final View vLine0;

  /**
   * Reachable only from bind, which guarantees that no argument is null.
   */
  private AdapterPurchasedBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCover, @NonNull ImageButton ibAddToFavorites, @NonNull ImageView ivCover,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvOffMark,
      @NonNull TextView tvPrice, @NonNull TextView tvStandard, @NonNull View vLine0) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvStandard = tvStandard;
    this.vLine0 = vLine0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPurchasedBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPurchasedBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to size the root's layout params. Adding it is done
    // explicitly below, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.adapter_purchased_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPurchasedBookBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cv_cover;
      // findViewById matches the root itself or any descendant, and the result is cast to the
      // declared type on assignment. A view with this id but of another type fails with
      // ClassCastException rather than the missing-view error.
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

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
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

      // Declared as View, so any view type carrying this id passes the check.
      id = R.id.v_line_0;
      View vLine0 = rootView.findViewById(id);
      if (vLine0 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new AdapterPurchasedBookBinding((ConstraintLayout) rootView, cvCover,
          ibAddToFavorites, ivCover, tvDate, tvName, tvOffMark, tvPrice, tvStandard, vLine0);
    }
    // Converts the numeric id of the first absent view into its full resource name, for example
    // the name for cv_cover if the card is missing, since that is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
