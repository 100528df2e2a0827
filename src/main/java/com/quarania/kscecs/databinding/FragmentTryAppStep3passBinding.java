/*
 * Binds the fragment_try_app_step3pass layout, a LinearLayout with four TextViews. Three of them
 * carry start, pass and end time ids. inflate loads the layout and passes it to bind, which checks
 * each id in order and builds the instance only when all four are present. A missing view raises a
 * NullPointerException naming its resource id, so callers never see a half-filled binding.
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

public final class FragmentTryAppStep3passBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, typed as LinearLayout because bind casts its argument to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mBottomInfoTextView;

  /**
   * mTime2EndTextView, mTime2PassTextView and mTime2StartTextView are set only from bind's
   * lookups, so none of them is ever null.
   */
  @NonNull
  public final TextView mTime2EndTextView;

  @NonNull
  public final TextView mTime2PassTextView;

  @NonNull
  public final TextView mTime2StartTextView;

  private FragmentTryAppStep3passBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mBottomInfoTextView, @NonNull TextView mTime2EndTextView,
      @NonNull TextView mTime2PassTextView, @NonNull TextView mTime2StartTextView) {
    this.rootView = rootView;
    this.mBottomInfoTextView = mBottomInfoTextView;
    this.mTime2EndTextView = mTime2EndTextView;
    this.mTime2PassTextView = mTime2PassTextView;
    this.mTime2StartTextView = mTime2StartTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTryAppStep3passBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTryAppStep3passBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null because addView is called on it. The
    // root gets parent-sized layout params either way.
    View root = inflater.inflate(R.layout.fragment_try_app_step3pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTryAppStep3passBinding bind(@NonNull View rootView) {
    int id;
    // Order here is bottom info, end, pass, start. If several views are missing, the message names
    // the earliest one in that order.
    missingId: {
      id = R.id.mBottomInfoTextView;
      TextView mBottomInfoTextView = rootView.findViewById(id);
      if (mBottomInfoTextView == null) {
        break missingId;
      }

      id = R.id.mTime2EndTextView;
      TextView mTime2EndTextView = rootView.findViewById(id);
      if (mTime2EndTextView == null) {
        break missingId;
      }

      id = R.id.mTime2PassTextView;
      TextView mTime2PassTextView = rootView.findViewById(id);
      if (mTime2PassTextView == null) {
        break missingId;
      }

      id = R.id.mTime2StartTextView;
      TextView mTime2StartTextView = rootView.findViewById(id);
      if (mTime2StartTextView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentTryAppStep3passBinding((LinearLayout) rootView, mBottomInfoTextView,
          mTime2EndTextView, mTime2PassTextView, mTime2StartTextView);
    }
    // e.g. "com.quarania.kscecs:id/mTime2EndTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
