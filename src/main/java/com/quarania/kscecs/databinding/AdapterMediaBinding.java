/*
 * Holds typed references to a ConstraintLayout card with the most children of any binding here: a
 * CardView, an ImageButton, an ImageView and five TextViews for intro, price, specialist, standard
 * and title. inflate creates the tree from R.layout.adapter_media and passes it to bind. bind
 * searches the eight ids in a fixed order and builds the binding only when none is missing. The
 * first absent id ends the search and is reported by name in a NullPointerException.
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

public final class AdapterMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSpecialist;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding exists only once bind has found all eight views, and each final field
   * keeps that view for the binding's life.
   */
  private AdapterMediaBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageButton ibAddToFavorites, @NonNull ImageView ivCover, @NonNull TextView tvIntro,
      @NonNull TextView tvPrice, @NonNull TextView tvSpecialist, @NonNull TextView tvStandard,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCover = ivCover;
    this.tvIntro = tvIntro;
    this.tvPrice = tvPrice;
    this.tvSpecialist = tvSpecialist;
    this.tvStandard = tvStandard;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Always returns the same root view that bind received.
    return rootView;
  }

  @NonNull
  public static AdapterMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can give the root matching layout params. The attach
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each step sets id before searching, so the break carries the failing id out of the block.
    // For example, with tv_specialist missing, the first five lookups pass, the sixth breaks, and
    // tv_standard and tv_title are never searched.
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

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_specialist;
      TextView tvSpecialist = rootView.findViewById(id);
      if (tvSpecialist == null) {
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

      // Reached only with all eight views in hand. Casting the root throws ClassCastException if
      // it is not a ConstraintLayout.
      return new AdapterMediaBinding((ConstraintLayout) rootView, cvCover, ibAddToFavorites,
          ivCover, tvIntro, tvPrice, tvSpecialist, tvStandard, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which becomes the
    // end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
