/*
 * Binds a LinearLayout row holding two TextViews, one for content and one for a title, found by id
 * under the root. inflate creates the tree from R.layout.adapter_favorite_standard_content and
 * hands it to bind. bind resolves mContentTextView and then mTitleTextView, and builds the binding
 * only if both exist.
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

public final class AdapterFavoriteStandardContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mContentTextView;

  @NonNull
  public final TextView mTitleTextView;

  private AdapterFavoriteStandardContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mContentTextView, @NonNull TextView mTitleTextView) {
    this.rootView = rootView;
    this.mContentTextView = mContentTextView;
    this.mTitleTextView = mTitleTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFavoriteStandardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFavoriteStandardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, since attach is fixed to false. The addView
    // below is the only attach path, and it dereferences parent.
    View root = inflater.inflate(R.layout.adapter_favorite_standard_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFavoriteStandardContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // At the first null lookup, control leaves this block with id set to that view's id. If
    // mContentTextView is absent, the message names it, and mTitleTextView is never searched.
    missingId: {
      id = R.id.mContentTextView;
      TextView mContentTextView = rootView.findViewById(id);
      if (mContentTextView == null) {
        break missingId;
      }

      id = R.id.mTitleTextView;
      TextView mTitleTextView = rootView.findViewById(id);
      if (mTitleTextView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other type of root.
      return new AdapterFavoriteStandardContentBinding((LinearLayout) rootView, mContentTextView,
          mTitleTextView);
    }
    // This runs only on the failure path, so the name lookup costs nothing when binding succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
