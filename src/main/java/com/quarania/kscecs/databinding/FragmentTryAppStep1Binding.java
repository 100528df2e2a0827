/*
 * Holds direct references to the views of the fragment_try_app_step1 layout, a ScrollView with six
 * EditText fields and three TextViews. Both inflate methods and any caller with an already
 * inflated tree end in bind. bind looks up every view by id and calls the private constructor only
 * once all of them are found. The fields are final, so the binding keeps pointing at the tree it
 * was built from.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class FragmentTryAppStep1Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed as ScrollView because bind casts the
   * root it is given to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is non-null, because bind throws before construction if any of the nine
   * lookups returns null.
   */
  @NonNull
  public final EditText mAreaEditText;

  @NonNull
  public final TextView mBottomInfoTextView;

  @NonNull
  public final EditText mCodeEditText;

  @NonNull
  public final EditText mCompanyNameEditText;

  @NonNull
  public final TextView mGetCodeTextView;

  @NonNull
  public final EditText mPersonNumberEditText;

  @NonNull
  public final EditText mPhoneEditText;

  @NonNull
  public final TextView mSubmitTextView;

  @NonNull
  public final EditText mUserNameEditText;

  private FragmentTryAppStep1Binding(@NonNull ScrollView rootView,
      @NonNull EditText mAreaEditText, @NonNull TextView mBottomInfoTextView,
      @NonNull EditText mCodeEditText, @NonNull EditText mCompanyNameEditText,
      @NonNull TextView mGetCodeTextView, @NonNull EditText mPersonNumberEditText,
      @NonNull EditText mPhoneEditText, @NonNull TextView mSubmitTextView,
      @NonNull EditText mUserNameEditText) {
    this.rootView = rootView;
    this.mAreaEditText = mAreaEditText;
    this.mBottomInfoTextView = mBottomInfoTextView;
    this.mCodeEditText = mCodeEditText;
    this.mCompanyNameEditText = mCompanyNameEditText;
    this.mGetCodeTextView = mGetCodeTextView;
    this.mPersonNumberEditText = mPersonNumberEditText;
    this.mPhoneEditText = mPhoneEditText;
    this.mSubmitTextView = mSubmitTextView;
    this.mUserNameEditText = mUserNameEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTryAppStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTryAppStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params fit it. Attaching is always false here
    // and is done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_try_app_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTryAppStep1Binding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the first absent id in
      // this order is reported. findViewById also checks rootView itself, not only its children.
      id = R.id.mAreaEditText;
      EditText mAreaEditText = rootView.findViewById(id);
      if (mAreaEditText == null) {
        break missingId;
      }

      id = R.id.mBottomInfoTextView;
      TextView mBottomInfoTextView = rootView.findViewById(id);
      if (mBottomInfoTextView == null) {
        break missingId;
      }

      id = R.id.mCodeEditText;
      EditText mCodeEditText = rootView.findViewById(id);
      if (mCodeEditText == null) {
        break missingId;
      }

      id = R.id.mCompanyNameEditText;
      EditText mCompanyNameEditText = rootView.findViewById(id);
      if (mCompanyNameEditText == null) {
        break missingId;
      }

      id = R.id.mGetCodeTextView;
      TextView mGetCodeTextView = rootView.findViewById(id);
      if (mGetCodeTextView == null) {
        break missingId;
      }

      id = R.id.mPersonNumberEditText;
      EditText mPersonNumberEditText = rootView.findViewById(id);
      if (mPersonNumberEditText == null) {
        break missingId;
      }

      id = R.id.mPhoneEditText;
      EditText mPhoneEditText = rootView.findViewById(id);
      if (mPhoneEditText == null) {
        break missingId;
      }

      id = R.id.mSubmitTextView;
      TextView mSubmitTextView = rootView.findViewById(id);
      if (mSubmitTextView == null) {
        break missingId;
      }

      id = R.id.mUserNameEditText;
      EditText mUserNameEditText = rootView.findViewById(id);
      if (mUserNameEditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a ScrollView, for example when bind is
      // given another tree that happens to hold these ids.
      return new FragmentTryAppStep1Binding((ScrollView) rootView, mAreaEditText,
          mBottomInfoTextView, mCodeEditText, mCompanyNameEditText, mGetCodeTextView,
          mPersonNumberEditText, mPhoneEditText, mSubmitTextView, mUserNameEditText);
    }
    // Yields the full resource name, e.g. "com.quarania.kscecs:id/mAreaEditText".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
