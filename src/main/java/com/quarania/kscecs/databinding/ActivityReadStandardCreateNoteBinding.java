/*
 * Binds the activity_read_standard_create_note layout: a LinearLayout root, two ImageButtons, a
 * RichEditText from the richtext library, a LinearLayout under mTitleRootView and a
 * HorizontalScrollView under tools. inflate builds the tree and hands its root to bind, which
 * looks up the five IDs in that order and builds the binding only when all are found; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.scrat.app.richtext.RichEditText;

public final class ActivityReadStandardCreateNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton mBackImageButton;

  @NonNull
  public final ImageButton mDeleteImageButton;

  /**
   * Typed as the library's RichEditText, so the view under mRichText must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RichEditText mRichText;

  @NonNull
  public final LinearLayout mTitleRootView;

  /**
   * Only the scroll container is kept; any controls inside it are not bound here.
   */
  @NonNull
  public final HorizontalScrollView tools;

  private ActivityReadStandardCreateNoteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton mBackImageButton, @NonNull ImageButton mDeleteImageButton,
      @NonNull RichEditText mRichText, @NonNull LinearLayout mTitleRootView,
      @NonNull HorizontalScrollView tools) {
    this.rootView = rootView;
    this.mBackImageButton = mBackImageButton;
    this.mDeleteImageButton = mDeleteImageButton;
    this.mRichText = mRichText;
    this.mTitleRootView = mTitleRootView;
    this.tools = tools;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadStandardCreateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadStandardCreateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the new root; parent only informs its layout
    // params, and a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_read_standard_create_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityReadStandardCreateNoteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so that it can be reported.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: with both buttons
      // absent, the error names mBackImageButton and mDeleteImageButton is never searched for.
      id = R.id.mBackImageButton;
      ImageButton mBackImageButton = rootView.findViewById(id);
      if (mBackImageButton == null) {
        break missingId;
      }

      id = R.id.mDeleteImageButton;
      ImageButton mDeleteImageButton = rootView.findViewById(id);
      if (mDeleteImageButton == null) {
        break missingId;
      }

      id = R.id.mRichText;
      RichEditText mRichText = rootView.findViewById(id);
      if (mRichText == null) {
        break missingId;
      }

      id = R.id.mTitleRootView;
      LinearLayout mTitleRootView = rootView.findViewById(id);
      if (mTitleRootView == null) {
        break missingId;
      }

      id = R.id.tools;
      HorizontalScrollView tools = rootView.findViewById(id);
      if (tools == null) {
        break missingId;
      }

      // Reached after all five lookups pass; the cast to LinearLayout is the last step that can
      // fail.
      return new ActivityReadStandardCreateNoteBinding((LinearLayout) rootView, mBackImageButton,
          mDeleteImageButton, mRichText, mTitleRootView, tools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
