/*
 * Binds the adapter_class_video_2 layout to a card, an image view and a name text view under a
 * ConstraintLayout root. inflate creates the tree and always routes it through bind. bind throws a
 * NullPointerException naming the first missing id, and otherwise returns a binding whose fields
 * are all set.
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

public final class AdapterClassVideo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvName;

  private AdapterClassVideo2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView imageView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.imageView = imageView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClassVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClassVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of the parent. The
    // addView below then attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_class_video_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClassVideo2Binding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by name.
    int id;
    // Checks run in the order cv_cover, image_view, tv_name, so a missing cv_cover is reported
    // even if the other two are also missing.
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting to ConstraintLayout makes that the required type of the root passed to bind.
      return new AdapterClassVideo2Binding((ConstraintLayout) rootView, cvCover, imageView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
