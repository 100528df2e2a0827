/*
 * Binds the fragment_try_app_step3be_overdue layout, a LinearLayout with an info TextView and a
 * bottom TextView. It has the same two view ids as the step 2 and reject bindings but inflates its
 * own layout resource. bind checks both ids and throws if either is missing, so a constructed
 * instance never holds a null view.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class FragmentTryAppStep3beOverdueBinding implements ViewBinding {
  /**
   * The LinearLayout handed out by getRoot. bind casts whatever root view it gets to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mBottomInfoTextView;

  @NonNull
  public final TextView mInfoTextView;

  private FragmentTryAppStep3beOverdueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mBottomInfoTextView, @NonNull TextView mInfoTextView) {
    this.rootView = rootView;
    this.mBottomInfoTextView = mBottomInfoTextView;
    this.mInfoTextView = mInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTryAppStep3beOverdueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTryAppStep3beOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout with attach set to false and adds it separately, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_try_app_step3be_overdue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTryAppStep3beOverdueBinding bind(@NonNull View rootView) {
    int id;
    // Uses a labeled block: each failed lookup breaks out with id still set to that view's id, and
    // a successful pass returns from inside the block.
    missingId: {
      id = R.id.mBottomInfoTextView;
      TextView mBottomInfoTextView = rootView.findViewById(id);
      if (mBottomInfoTextView == null) {
        break missingId;
      }

      id = R.id.mInfoTextView;
      TextView mInfoTextView = rootView.findViewById(id);
      if (mInfoTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentTryAppStep3beOverdueBinding((LinearLayout) rootView, mBottomInfoTextView,
          mInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when a lookup broke out of the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
