/*
 * Binds the adapter_class_video_head layout, whose root is a LinearLayout holding a cover card, an
 * image, a nested LinearLayout, a nested ConstraintLayout and three text views. inflate produces
 * the tree and passes its root to bind. bind searches that root for each id in turn and either
 * returns a binding with all seven references set or throws a NullPointerException naming the
 * missing view. The root is cast to LinearLayout, so getRoot returns that type.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterClassVideoHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView imageView;

  /**
   * The result of findViewById is cast on assignment to the declared type, so a view of a
   * different class under lo_label would throw ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout loLabel;

  @NonNull
  public final ConstraintLayout loStandard;

  @NonNull
  public final TextView tvEffectDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostDate;

  private AdapterClassVideoHeadBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView imageView, @NonNull LinearLayout loLabel,
      @NonNull ConstraintLayout loStandard, @NonNull TextView tvEffectDate, @NonNull TextView tvName,
      @NonNull TextView tvPostDate) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.imageView = imageView;
    this.loLabel = loLabel;
    this.loStandard = loStandard;
    this.tvEffectDate = tvEffectDate;
    this.tvName = tvName;
    this.tvPostDate = tvPostDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClassVideoHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClassVideoHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated LinearLayout rather than the parent; attaching
    // happens next only when requested.
    View root = inflater.inflate(R.layout.adapter_class_video_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClassVideoHeadBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by name.
    int id;
    // Lookups run in the order cv_cover, image_view, lo_label, lo_standard, tv_effect_date,
    // tv_name, tv_post_date. If lo_standard and tv_post_date were both missing, lo_standard would
    // be the one reported.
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

      id = R.id.lo_label;
      LinearLayout loLabel = rootView.findViewById(id);
      if (loLabel == null) {
        break missingId;
      }

      id = R.id.lo_standard;
      ConstraintLayout loStandard = rootView.findViewById(id);
      if (loStandard == null) {
        break missingId;
      }

      id = R.id.tv_effect_date;
      TextView tvEffectDate = rootView.findViewById(id);
      if (tvEffectDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_post_date;
      TextView tvPostDate = rootView.findViewById(id);
      if (tvPostDate == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new AdapterClassVideoHeadBinding((LinearLayout) rootView, cvCover, imageView, loLabel,
          loStandard, tvEffectDate, tvName, tvPostDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
