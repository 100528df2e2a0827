/*
 * Gives typed access to the views of the fragment_activation_code layout: an EditText and four
 * text views under a LinearLayout root. inflate builds the tree and then calls bind. bind finds
 * each view by id in declaration order and records the id before each lookup. The first missing
 * view is named in the NullPointerException. An instance is created only after the fifth lookup
 * succeeds, so all fields are non-null.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * 激活码
 */
public final class FragmentActivationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mActiveTextView;

  @NonNull
  public final TextView mBottomInfoTextView;

  @NonNull
  public final EditText mCodeEditText;

  @NonNull
  public final TextView mCodeInfoTextView;

  @NonNull
  public final TextView mPhoneTextView;

  /**
   * Private and used only by bind, which passes the views in field order.
   */
  private FragmentActivationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mActiveTextView, @NonNull TextView mBottomInfoTextView,
      @NonNull EditText mCodeEditText, @NonNull TextView mCodeInfoTextView,
      @NonNull TextView mPhoneTextView) {
    this.rootView = rootView;
    this.mActiveTextView = mActiveTextView;
    this.mBottomInfoTextView = mBottomInfoTextView;
    this.mCodeEditText = mCodeEditText;
    this.mCodeInfoTextView = mCodeInfoTextView;
    this.mPhoneTextView = mPhoneTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the XML root are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.mActiveTextView;
      TextView mActiveTextView = rootView.findViewById(R.id.mActiveTextView);
      if (mActiveTextView == null) {
        break missingId;
      }

      id = R.id.mBottomInfoTextView;
      TextView mBottomInfoTextView = rootView.findViewById(R.id.mBottomInfoTextView);
      if (mBottomInfoTextView == null) {
        break missingId;
      }

      id = R.id.mCodeEditText;
      // Assigning to EditText makes findViewById cast the result, so a view with this id of
      // another class throws ClassCastException.
      EditText mCodeEditText = rootView.findViewById(R.id.mCodeEditText);
      if (mCodeEditText == null) {
        break missingId;
      }

      id = R.id.mCodeInfoTextView;
      TextView mCodeInfoTextView = rootView.findViewById(R.id.mCodeInfoTextView);
      if (mCodeInfoTextView == null) {
        break missingId;
      }

      id = R.id.mPhoneTextView;
      TextView mPhoneTextView = rootView.findViewById(R.id.mPhoneTextView);
      if (mPhoneTextView == null) {
        // Example: if only mPhoneTextView is absent, four lookups succeed first, id ends as
        // R.id.mPhoneTextView, and that is the name in the message.
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new FragmentActivationCodeBinding((LinearLayout) rootView, mActiveTextView,
          mBottomInfoTextView, mCodeEditText, mCodeInfoTextView, mPhoneTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
