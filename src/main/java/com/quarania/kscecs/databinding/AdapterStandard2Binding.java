/*
 * Binds the adapter_standard_2 layout: a ConstraintLayout root with a CardView, two ImageViews and
 * two TextViews. The inflate overloads inflate without attaching, add the view to the parent when
 * asked, and call bind. bind resolves each ID in turn and builds the instance only when all five
 * exist. Otherwise it throws NullPointerException with the resource name of the first missing ID.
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

public final class AdapterStandard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView markThirdParty;

  /**
   * Looked up under the resource ID tv_n_o_, so a search for the field name does not lead to the
   * layout entry.
   */
  @NonNull
  public final TextView tvNO;

  @NonNull
  public final TextView tvName;

  private AdapterStandard2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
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
  public static AdapterStandard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStandard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so root is the layout root that bind casts. Attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_standard_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStandard2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A null lookup breaks out with id naming that view; finding all five returns from inside the
    // block.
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

      // The ID tv_n_o_ is the one reported when this view is absent.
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

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException
      // after all lookups pass.
      return new AdapterStandard2Binding((ConstraintLayout) rootView, cvCover, ivCover,
          markThirdParty, tvNO, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
