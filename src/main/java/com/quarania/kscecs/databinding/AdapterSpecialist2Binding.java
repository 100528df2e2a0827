/*
 * Binds the adapter_specialist_2 layout, holding its CardView, the ImageView and a name TextView
 * beneath a ConstraintLayout root. The inflate overloads inflate without attaching, add the view
 * to the parent only when asked, and pass the result to bind. bind either returns an instance with
 * all three references set or throws NullPointerException carrying the resource name of the first
 * view it failed to find.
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

public final class AdapterSpecialist2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  private AdapterSpecialist2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAvatar, @NonNull ImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialist2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialist2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately keeps root as the inflated view;
    // attaching during inflate would return the parent instead.
    View root = inflater.inflate(R.layout.adapter_specialist_2, parent, false);
    // Requires parent to be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialist2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // cv_avatar is checked first, so if it and tv_name are both missing the exception names
    // cv_avatar.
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

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new AdapterSpecialist2Binding((ConstraintLayout) rootView, cvAvatar, ivAvatar,
          tvName);
    }
    // The message uses the package:type/entry resource name rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
