/*
 * Binds the activity_main layout, a LinearLayout root holding a FrameLayout and a CustomTabLayout.
 * Both views are checked before the object is built; if one is absent, a NullPointerException
 * naming the first missing id is thrown instead.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.CustomTabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain FrameLayout reference; nothing here places content in it.
   */
  @NonNull
  public final FrameLayout loFragmentContainer;

  /**
   * Must be the app's CustomTabLayout or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CustomTabLayout tlMain;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loFragmentContainer, @NonNull CustomTabLayout tlMain) {
    this.rootView = rootView;
    this.loFragmentContainer = loFragmentContainer;
    this.tlMain = tlMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching, when requested, is the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.lo_fragment_container;
      FrameLayout loFragmentContainer = rootView.findViewById(id);
      if (loFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tl_main;
      CustomTabLayout tlMain = rootView.findViewById(id);
      if (tlMain == null) {
        break missingId;
      }

      // lo_fragment_container is checked before tl_main, so if both are missing, the error names
      // lo_fragment_container. The root must be a LinearLayout for this cast to succeed.
      return new ActivityMainBinding((LinearLayout) rootView, loFragmentContainer, tlMain);
    }
    // id holds whichever of the two ids failed its check, resolved to its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
