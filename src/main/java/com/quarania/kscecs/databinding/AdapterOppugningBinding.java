/*
 * Binds the adapter_oppugning layout, a ConstraintLayout root with five TextViews. A caller either
 * inflates a fresh tree through inflate or passes an existing one to bind. Both routes run the
 * same ID checks and produce one immutable holder of the found views. Any absent ID stops binding
 * with an exception instead of leaving a null field.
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
public final class AdapterOppugningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLabelReason;

  @NonNull
  public final TextView tvLabelStandard;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvState;

  /**
   * All six arguments arrive already checked by bind, which is why the fields can be declared
   * NonNull.
   */
  private AdapterOppugningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLabelReason, @NonNull TextView tvLabelStandard,
      @NonNull TextView tvReason, @NonNull TextView tvStandard, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.tvLabelReason = tvLabelReason;
    this.tvLabelStandard = tvLabelStandard;
    this.tvReason = tvReason;
    this.tvStandard = tvStandard;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOppugningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOppugningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root instead of parent, which is what bind
    // needs. The later addView attaches it when asked and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.adapter_oppugning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOppugningBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the throw only after some
    // lookup returned null.
    missingId: {
      id = R.id.tv_label_reason;
      TextView tvLabelReason = rootView.findViewById(id);
      if (tvLabelReason == null) {
        break missingId;
      }

      id = R.id.tv_label_standard;
      TextView tvLabelStandard = rootView.findViewById(id);
      if (tvLabelStandard == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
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

      return new AdapterOppugningBinding((ConstraintLayout) rootView, tvLabelReason, tvLabelStandard,
          tvReason, tvStandard, tvState);
    }
    // getResources on the root view supplies the name for id. That is the last ID tried, which is
    // the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
