/*
 * Gives typed access to four share text views in the dialog_common_share layout, whose root is a
 * FrameLayout. inflate creates the tree and hands it to bind. bind checks the four ids in a fixed
 * order, storing each id before its lookup, so the first absent view is named in the
 * NullPointerException. A binding is returned only when every view was found, so each public field
 * is non-null.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * 分享
 */
public final class DialogCommonShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mShare2QQTextView;

  @NonNull
  public final TextView mShare2QQZoomTextView;

  @NonNull
  public final TextView mShare2WxCircleTextView;

  @NonNull
  public final TextView mShare2WxTextView;

  /**
   * Private, called only from bind once all four lookups have returned non-null views.
   */
  private DialogCommonShareBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mShare2QQTextView, @NonNull TextView mShare2QQZoomTextView,
      @NonNull TextView mShare2WxCircleTextView, @NonNull TextView mShare2WxTextView) {
    this.rootView = rootView;
    this.mShare2QQTextView = mShare2QQTextView;
    this.mShare2QQZoomTextView = mShare2QQZoomTextView;
    this.mShare2WxCircleTextView = mShare2WxCircleTextView;
    this.mShare2WxTextView = mShare2WxTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so root layout params from XML are not applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The addView below handles that, so attachToParent true
    // needs a real parent.
    View root = inflater.inflate(R.layout.dialog_common_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if mShare2WxCircleTextView is missing, the first two lookups pass, id holds its id
    // at the break, and mShare2WxTextView is never searched for.
    missingId: {
      id = R.id.mShare2QQTextView;
      TextView mShare2QQTextView = rootView.findViewById(R.id.mShare2QQTextView);
      if (mShare2QQTextView == null) {
        break missingId;
      }

      id = R.id.mShare2QQZoomTextView;
      TextView mShare2QQZoomTextView = rootView.findViewById(R.id.mShare2QQZoomTextView);
      if (mShare2QQZoomTextView == null) {
        break missingId;
      }

      id = R.id.mShare2WxCircleTextView;
      TextView mShare2WxCircleTextView = rootView.findViewById(R.id.mShare2WxCircleTextView);
      if (mShare2WxCircleTextView == null) {
        break missingId;
      }

      id = R.id.mShare2WxTextView;
      TextView mShare2WxTextView = rootView.findViewById(R.id.mShare2WxTextView);
      if (mShare2WxTextView == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the bound root is another kind of
      // view.
      return new DialogCommonShareBinding((FrameLayout) rootView, mShare2QQTextView,
          mShare2QQZoomTextView, mShare2WxCircleTextView, mShare2WxTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
