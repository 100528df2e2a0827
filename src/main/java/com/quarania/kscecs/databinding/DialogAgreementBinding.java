/*
 * Gives typed access to the agree, agreement text and not-agree views of the dialog_agreement
 * layout, whose root is a LinearLayout. inflate builds the tree and passes it to bind. bind finds
 * each text view by id in turn and ends on the first missing one with a NullPointerException that
 * carries its resource name. Only a full match yields a binding, so its three public fields are
 * never null.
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

/**
 * 彈框提示选择协议
 */
public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mAgreeTextView;

  @NonNull
  public final TextView mAgreementText;

  @NonNull
  public final TextView mNotAgreeTextView;

  /**
   * Private, so construction goes through bind, which guarantees none of these arguments is null.
   */
  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView mAgreeTextView,
      @NonNull TextView mAgreementText, @NonNull TextView mNotAgreeTextView) {
    this.rootView = rootView;
    this.mAgreeTextView = mAgreeTextView;
    this.mAgreementText = mAgreementText;
    this.mNotAgreeTextView = mNotAgreeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes on the root of the XML are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The manual addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.mAgreeTextView;
      TextView mAgreeTextView = rootView.findViewById(R.id.mAgreeTextView);
      if (mAgreeTextView == null) {
        // The break leaves id at R.id.mAgreeTextView, which the code after the block turns into a
        // resource name for the message.
        break missingId;
      }

      id = R.id.mAgreementText;
      TextView mAgreementText = rootView.findViewById(R.id.mAgreementText);
      if (mAgreementText == null) {
        break missingId;
      }

      id = R.id.mNotAgreeTextView;
      TextView mNotAgreeTextView = rootView.findViewById(R.id.mNotAgreeTextView);
      if (mNotAgreeTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups. The cast requires the root to be a LinearLayout, or
      // it throws ClassCastException.
      return new DialogAgreementBinding((LinearLayout) rootView, mAgreeTextView, mAgreementText,
          mNotAgreeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
