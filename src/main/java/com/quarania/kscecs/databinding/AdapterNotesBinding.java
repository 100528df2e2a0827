/*
 * Binds the adapter_notes layout, whose root is a LinearLayout holding four TextViews and a
 * RichTextView from the com.scrat.app.richtext library. inflate builds the tree and passes it to
 * bind. bind looks up each ID in declaration order and constructs the binding only once all five
 * are present. getRoot and the cast in bind both use the LinearLayout type.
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
import com.scrat.app.richtext.RichTextView;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class AdapterNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mCreateTimeTextView;

  @NonNull
  public final TextView mEditTextView;

  /**
   * Typed as RichTextView, so findViewById in bind returns it without a cast at the call site. A
   * plain TextView under this ID would fail at that assignment with ClassCastException.
   */
  @NonNull
  public final RichTextView mRichTextView;

  @NonNull
  public final TextView mStandardNameTextView;

  @NonNull
  public final TextView mTitleTextView;

  private AdapterNotesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mCreateTimeTextView, @NonNull TextView mEditTextView,
      @NonNull RichTextView mRichTextView, @NonNull TextView mStandardNameTextView,
      @NonNull TextView mTitleTextView) {
    this.rootView = rootView;
    this.mCreateTimeTextView = mCreateTimeTextView;
    this.mEditTextView = mEditTextView;
    this.mRichTextView = mRichTextView;
    this.mStandardNameTextView = mStandardNameTextView;
    this.mTitleTextView = mTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The returned root is detached, and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first. If mRichTextView is absent, the block breaks at the
    // third check and id holds R.id.mRichTextView for the message below.
    missingId: {
      id = R.id.mCreateTimeTextView;
      TextView mCreateTimeTextView = rootView.findViewById(id);
      if (mCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.mEditTextView;
      TextView mEditTextView = rootView.findViewById(id);
      if (mEditTextView == null) {
        break missingId;
      }

      id = R.id.mRichTextView;
      RichTextView mRichTextView = rootView.findViewById(id);
      if (mRichTextView == null) {
        break missingId;
      }

      id = R.id.mStandardNameTextView;
      TextView mStandardNameTextView = rootView.findViewById(id);
      if (mStandardNameTextView == null) {
        break missingId;
      }

      id = R.id.mTitleTextView;
      TextView mTitleTextView = rootView.findViewById(id);
      if (mTitleTextView == null) {
        break missingId;
      }

      return new AdapterNotesBinding((LinearLayout) rootView, mCreateTimeTextView,
          mEditTextView, mRichTextView, mStandardNameTextView, mTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
