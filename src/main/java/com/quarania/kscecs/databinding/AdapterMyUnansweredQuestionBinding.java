/*
 * Binds the adapter_my_unanswered_question layout, holding its ConstraintLayout root and the
 * TextViews tvLeftTime, tvPrice, tvPutTime, tvStandard and tvStarter. Inflating and binding are
 * split: inflate builds the tree, optionally attaches it, then calls bind. bind checks the five
 * IDs in turn before constructing the object. The fields are final and public, so one lookup per
 * tree serves every later read.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class AdapterMyUnansweredQuestionBinding implements ViewBinding {
  /**
   * Kept private. getRoot exposes it typed as ConstraintLayout, matching the cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPutTime;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvStarter;

  private AdapterMyUnansweredQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLeftTime, @NonNull TextView tvPrice, @NonNull TextView tvPutTime,
      @NonNull TextView tvStandard, @NonNull TextView tvStarter) {
    this.rootView = rootView;
    this.tvLeftTime = tvLeftTime;
    this.tvPrice = tvPrice;
    this.tvPutTime = tvPutTime;
    this.tvStandard = tvStandard;
    this.tvStarter = tvStarter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMyUnansweredQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyUnansweredQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. attachToParent is applied afterwards by
    // addView, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.adapter_my_unanswered_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyUnansweredQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which ID is reported when several views are missing.
      // Only the first one found absent appears in the message; here tv_left_time is checked
      // before tv_price.
      id = R.id.tv_left_time;
      TextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_put_time;
      TextView tvPutTime = rootView.findViewById(id);
      if (tvPutTime == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tv_starter;
      TextView tvStarter = rootView.findViewById(id);
      if (tvStarter == null) {
        break missingId;
      }

      return new AdapterMyUnansweredQuestionBinding((ConstraintLayout) rootView, tvLeftTime,
          tvPrice, tvPutTime, tvStandard, tvStarter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, with the resource name appended to the fixed
    // text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
