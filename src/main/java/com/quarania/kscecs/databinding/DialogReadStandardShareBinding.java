/*
 * Gives typed access to the collect, note and share text views of the dialog_read_standard_share
 * layout, which has a FrameLayout root. inflate builds the tree and sends it to bind. bind
 * resolves the three ids in order and stops at the first missing one with a NullPointerException
 * naming it. Only a complete match produces a binding, whose fields are then all non-null.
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
 * 分享，收藏
 */
public final class DialogReadStandardShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mCollectTextView;

  @NonNull
  public final TextView mNoteTextView;

  @NonNull
  public final TextView mShareTextView;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private DialogReadStandardShareBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mCollectTextView, @NonNull TextView mNoteTextView,
      @NonNull TextView mShareTextView) {
    this.rootView = rootView;
    this.mCollectTextView = mCollectTextView;
    this.mNoteTextView = mNoteTextView;
    this.mShareTextView = mShareTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadStandardShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are discarded and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadStandardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the manual addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_read_standard_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadStandardShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.mCollectTextView;
      TextView mCollectTextView = rootView.findViewById(R.id.mCollectTextView);
      if (mCollectTextView == null) {
        // Breaking here keeps id at R.id.mCollectTextView, so the note and share lookups are
        // skipped and that id is reported.
        break missingId;
      }

      id = R.id.mNoteTextView;
      TextView mNoteTextView = rootView.findViewById(R.id.mNoteTextView);
      if (mNoteTextView == null) {
        break missingId;
      }

      id = R.id.mShareTextView;
      TextView mShareTextView = rootView.findViewById(R.id.mShareTextView);
      if (mShareTextView == null) {
        break missingId;
      }

      // All views were found. The root must still be a FrameLayout, or the cast throws
      // ClassCastException.
      return new DialogReadStandardShareBinding((FrameLayout) rootView, mCollectTextView,
          mNoteTextView, mShareTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
