/*
 * Gives typed access to the card, image and name views of the adapter_video_2_h layout, with the
 * same fields and lookup order as the plain adapter_video_2 binding. inflate creates the tree and
 * then calls bind. bind resolves the ids one by one and stops at the first absent one, reporting
 * that id in a NullPointerException. The object exists only when every view was found.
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

public final class AdapterVideo2HBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, so every reference passed in has already been checked for null.
   */
  private AdapterVideo2HBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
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
  public static AdapterVideo2HBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout params are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideo2HBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent shape layout params without adding the
    // view. The following addView does the attaching, and a null parent together with true would
    // throw there.
    View root = inflater.inflate(R.layout.adapter_video_2_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideo2HBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(R.id.cv_cover);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // findViewById casts its result to the assigned type, so a view with this id that is not an
      // ImageView throws ClassCastException instead of returning null.
      ImageView ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // All three lookups succeeded, so the labeled block is left by this return and the throw
      // below is skipped.
      return new AdapterVideo2HBinding((ConstraintLayout) rootView, cvCover, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
