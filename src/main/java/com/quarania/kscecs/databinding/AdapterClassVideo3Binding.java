/*
 * Binds the adapter_class_video_3 layout, giving typed references to a cover card, a cover image
 * and five text views under a ConstraintLayout root. Callers get a binding either by inflating the
 * layout, optionally adding it to a parent, or by calling bind on a root they already have. bind
 * finds each child by id beneath that root and throws a NullPointerException carrying the resource
 * name of the first id that is missing.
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

public final class AdapterClassVideo3Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvTitle;

  private AdapterClassVideo3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCover, @NonNull ImageView ivCover, @NonNull TextView tvIntro,
      @NonNull TextView tvOffMark, @NonNull TextView tvPrice, @NonNull TextView tvStandard,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.tvIntro = tvIntro;
    this.tvOffMark = tvOffMark;
    this.tvPrice = tvPrice;
    this.tvStandard = tvStandard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClassVideo3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClassVideo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_class_video_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClassVideo3Binding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by name.
    int id;
    // Seven lookups run in a fixed order, and a break at any of them skips the rest and the
    // return, leaving id set to the view that failed. For example, if only tv_intro is absent,
    // cv_cover and iv_cover are found, then the third lookup breaks with id equal to
    // R.id.tv_intro.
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

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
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

      return new AdapterClassVideo3Binding((ConstraintLayout) rootView, cvCover, ivCover, tvIntro,
          tvOffMark, tvPrice, tvStandard, tvTitle);
    }
    // The name comes from the root's Resources, so the message shows a readable resource name
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
