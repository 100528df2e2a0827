/*
 * Wraps an inflated specialist_info_bar2 layout and exposes its avatar card, avatar image, intro
 * text and name text as typed fields. Both inflate overloads lead into bind. bind looks up each
 * child by ID under the root and builds the binding only when all four are found. Otherwise it
 * throws, naming the resource of the first missing ID. getRoot returns the ConstraintLayout that
 * bind received.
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

public final class SpecialistInfoBar2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  private SpecialistInfoBar2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvAvatar,
      @NonNull ImageView ivAvatar, @NonNull TextView tvIntro, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.ivAvatar = ivAvatar;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialistInfoBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialistInfoBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // false and done by hand below. When attachToParent is true, parent must therefore be
    // non-null.
    View root = inflater.inflate(R.layout.specialist_info_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialistInfoBar2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so the single throw below can report it. Lookups run in field order, so a layout
    // lacking both cv_avatar and tv_name reports cv_avatar.
    missingId: {
      id = R.id.cv_avatar;
      CardView cvAvatar = rootView.findViewById(id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SpecialistInfoBar2Binding((ConstraintLayout) rootView, cvAvatar, ivAvatar, tvIntro,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
