/*
 * Binds the fragment_try_app_step2 layout, a LinearLayout holding two TextViews. Inflating or
 * binding an existing tree both go through bind, which finds both views by id before it builds the
 * instance. If either view is missing, bind throws instead of returning a partial binding.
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

public final class FragmentTryAppStep2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast fixes its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mBottomInfoTextView;

  @NonNull
  public final TextView mInfoTextView;

  private FragmentTryAppStep2Binding(@NonNull LinearLayout rootView,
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
  public static FragmentTryAppStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTryAppStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so attaching happens only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_try_app_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTryAppStep2Binding bind(@NonNull View rootView) {
    int id;
    // Checks mBottomInfoTextView first, so if both views are absent the message names that one.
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

      // Fails with ClassCastException when the given root is not a LinearLayout, even if both ids
      // were found inside it.
      return new FragmentTryAppStep2Binding((LinearLayout) rootView, mBottomInfoTextView,
          mInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the full resource name of the id that broke out of the
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
