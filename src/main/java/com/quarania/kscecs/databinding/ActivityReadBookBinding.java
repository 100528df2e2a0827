/*
 * Binds the activity_read_book layout: its FrameLayout root, a FrameLayout found under lo_loading
 * and a ReadView found under read_view. inflate builds the tree and passes its root to bind, which
 * returns a binding only when both IDs resolve and otherwise throws a NullPointerException naming
 * the first one missing.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.book_read.core.ReadView;

public final class ActivityReadBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loLoading;

  /**
   * Same object as rootView and as getRoot's result; bind sets it from the root itself, not from a
   * lookup.
   */
  @NonNull
  public final FrameLayout loRoot;

  /**
   * Typed as the app's ReadView, so the view under read_view must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ReadView readView;

  private ActivityReadBookBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loLoading,
      @NonNull FrameLayout loRoot, @NonNull ReadView readView) {
    this.rootView = rootView;
    this.loLoading = loLoading;
    this.loRoot = loRoot;
    this.readView = readView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the new root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBookBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so that it can be reported.
    int id;
    missingId: {
      id = R.id.lo_loading;
      FrameLayout loLoading = rootView.findViewById(id);
      if (loLoading == null) {
        break missingId;
      }

      // The root doubles as loRoot, so nothing is looked up and no break can happen here; a root
      // that is not a FrameLayout throws ClassCastException instead of the missing-view error.
      FrameLayout loRoot = (FrameLayout) rootView;

      id = R.id.read_view;
      ReadView readView = rootView.findViewById(id);
      if (readView == null) {
        break missingId;
      }

      return new ActivityReadBookBinding((FrameLayout) rootView, loLoading, loRoot, readView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
