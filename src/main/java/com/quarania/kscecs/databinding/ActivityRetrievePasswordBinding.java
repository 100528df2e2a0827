/*
 * Binds the activity_retrieve_password layout, keeping its LinearLayout root, an ImageButton under
 * btn_back, a FrameLayout under lo_fragment_container and a TextView under tv_title. inflate
 * builds the tree and passes its root to bind, which checks the three IDs in that order. It
 * returns a binding only when all resolve and otherwise throws a NullPointerException with the
 * missing ID's resource name.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * Same fields and lookup order as the register binding but tied to activity_retrieve_password, so
 * an instance always refers to views from this layout.
 */
public final class ActivityRetrievePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FrameLayout loFragmentContainer;

  @NonNull
  public final TextView tvTitle;

  private ActivityRetrievePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull FrameLayout loFragmentContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    // Only a reference to the container is stored; nothing is added to it here.
    this.loFragmentContainer = loFragmentContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the new root; a true attachToParent with a null
    // parent throws from addView before bind runs.
    View root = inflater.inflate(R.layout.activity_retrieve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so that it can be reported.
    int id;
    missingId: {
      // Worked case: with lo_fragment_container absent, btn_back passes, id becomes
      // R.id.lo_fragment_container, the break skips tv_title, and the message names
      // lo_fragment_container.
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lo_fragment_container;
      FrameLayout loFragmentContainer = rootView.findViewById(id);
      if (loFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityRetrievePasswordBinding((LinearLayout) rootView, btnBack,
          loFragmentContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
