/*
 * Holds direct references to the views of the adapter_book layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout, optionally adding it to a parent,
 * or pass an existing root to bind. Both routes end in bind, which looks up eight child views by
 * id and throws a NullPointerException naming the first id it cannot find. Only bind calls the
 * private constructor, so every instance has all its fields set.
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

public final class AdapterBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final View vLine0;

  private AdapterBookBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageButton ibAddToFavorites, @NonNull ImageView ivCover, @NonNull TextView tvName,
      @NonNull TextView tvOffMark, @NonNull TextView tvPrice, @NonNull TextView tvStandard,
      @NonNull View vLine0) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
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
  public static AdapterBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false means the inflater returns the inflated view itself rather than
    // the parent, while still using the parent to build the view's layout params. The view is then
    // added by hand when attachToParent asks for it.
    View root = inflater.inflate(R.layout.adapter_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBookBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path below, and the return inside the
    // block runs only when all eight views are found. Lookups go in this fixed order, so if
    // tv_name and tv_price were both missing, tv_name would be the one reported.
    missingId: {
      id = R.id.cv_cover;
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

      id = R.id.v_line_0;
      View vLine0 = rootView.findViewById(id);
      if (vLine0 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new AdapterBookBinding((ConstraintLayout) rootView, cvCover, ibAddToFavorites,
          ivCover, tvName, tvOffMark, tvPrice, tvStandard, vLine0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
