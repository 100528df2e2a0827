/*
 * Binds the activity_read_standard layout, keeping only its FrameLayout root and a RecyclerView
 * found under recycler_view. inflate builds the tree and hands the root to bind, which throws a
 * NullPointerException naming recycler_view if that view is absent and otherwise returns the
 * binding.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityReadStandardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout loRoot;

  /**
   * Only the reference is kept; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityReadStandardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loRoot,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loRoot = loRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the new root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_read_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadStandardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so that it can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even when
      // recycler_view is present.
      FrameLayout loRoot = (FrameLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityReadStandardBinding((FrameLayout) rootView, loRoot, recyclerView);
    }
    // id can only be R.id.recycler_view here, since that is the one lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
