/*
 * Gives typed access to the three views of the adapter_video_2 layout. Either inflate builds the
 * view tree and passes it to bind, or a caller hands an already inflated root straight to bind.
 * bind checks the card, the image and the name text in a fixed order. The object is only built
 * when all three are found, so each public field stays non-null for the life of the binding.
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

public final class AdapterVideo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so the only way to get an instance is through bind, after its null checks have
   * passed.
   */
  private AdapterVideo2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView ivCover, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params set on the root in XML are not applied, and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only supplies layout params here.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.adapter_video_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideo2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(R.id.cv_cover);
      // If cv_cover is absent, id still holds R.id.cv_cover when the break runs, so the error
      // names it and the other two lookups never happen.
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The cast means a root that is not a ConstraintLayout fails with ClassCastException rather
      // than the missing-view error.
      return new AdapterVideo2Binding((ConstraintLayout) rootView, cvCover, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
