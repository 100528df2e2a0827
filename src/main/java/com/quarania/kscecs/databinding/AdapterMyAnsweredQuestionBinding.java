/*
 * Wraps the adapter_my_answered_question layout and exposes its ConstraintLayout root and five
 * TextViews as final fields. Both inflate overloads end in bind, which finds each view by ID, so a
 * binding exists only after every required view is found. Callers read the fields rather than
 * calling findViewById themselves.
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
public final class AdapterMyAnsweredQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnswerTime;

  @NonNull
  public final TextView tvPutTime;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvStarter;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private AdapterMyAnsweredQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAnswerTime, @NonNull TextView tvPutTime, @NonNull TextView tvStandard,
      @NonNull TextView tvStarter, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.tvAnswerTime = tvAnswerTime;
    this.tvPutTime = tvPutTime;
    this.tvStandard = tvStandard;
    this.tvStarter = tvStarter;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMyAnsweredQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyAnsweredQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view. Attaching is
    // done below only when asked for, and then parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.adapter_my_answered_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyAnsweredQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's ID. For
    // example, a layout lacking tv_put_time exits at the second check with id equal to
    // R.id.tv_put_time.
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

      id = R.id.tv_starter;
      TextView tvStarter = rootView.findViewById(id);
      if (tvStarter == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      return new AdapterMyAnsweredQuestionBinding((ConstraintLayout) rootView, tvAnswerTime,
          tvPutTime, tvStandard, tvStarter, tvState);
    }
    // Reached only through a break. The resource name makes the exception message name the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
