/*
 * Gives typed access to a ConstraintLayout row with an ImageButton and four TextViews for off
 * mark, price, standard and title. inflate builds R.layout.adapter_material and passes the root to
 * bind. bind looks each child up by id in a fixed order and constructs the binding only after all
 * five are found. If one is absent, it throws a NullPointerException naming that id, so callers
 * never receive a binding with a null field.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvTitle;

  private AdapterMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibAddToFavorites, @NonNull TextView tvOffMark,
      @NonNull TextView tvPrice, @NonNull TextView tvStandard, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibAddToFavorites = ibAddToFavorites;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvStandard = tvStandard;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, so the inflater itself never adds the root. The branch below adds
    // it once, and a null parent there throws.
    View root = inflater.inflate(R.layout.adapter_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Checks run from ib_add_to_favorites to tv_title. If both tv_standard and tv_title are
    // absent, the first three pass, id becomes tv_standard, control breaks out, and the error
    // names only tv_standard.
    missingId: {
      id = R.id.ib_add_to_favorites;
      ImageButton ibAddToFavorites = rootView.findViewById(id);
      if (ibAddToFavorites == null) {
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

      // Every lookup succeeded at this point. The root cast throws ClassCastException if it is not
      // a ConstraintLayout.
      return new AdapterMaterialBinding((ConstraintLayout) rootView, ibAddToFavorites, tvOffMark,
          tvPrice, tvStandard, tvTitle);
    }
    // Converts the id of the failed lookup into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
