/*
 * Wraps the adapter_my_question layout, giving typed access to its ConstraintLayout root and the
 * TextViews tvAnswerTime, tvPutTime, tvStandard, tvState and tvTo. inflate creates the view tree
 * and hands it to bind, and bind can also wrap a tree inflated elsewhere. Lookups run in a fixed
 * order, and the first one that fails ends binding with an exception.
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
public final class AdapterMyQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnswerTime;

  @NonNull
  public final TextView tvPutTime;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTo;

  private AdapterMyQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAnswerTime, @NonNull TextView tvPutTime, @NonNull TextView tvStandard,
      @NonNull TextView tvState, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.tvAnswerTime = tvAnswerTime;
    this.tvPutTime = tvPutTime;
    this.tvStandard = tvStandard;
    this.tvState = tvState;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the root gets no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_my_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. Leaving it by break is the only
    // way to reach the throw below.
    missingId: {
      id = R.id.tv_answer_time;
      TextView tvAnswerTime = rootView.findViewById(id);
      if (tvAnswerTime == null) {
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

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException even
      // though all five views were found.
      return new AdapterMyQuestionBinding((ConstraintLayout) rootView, tvAnswerTime, tvPutTime,
          tvStandard, tvState, tvTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
