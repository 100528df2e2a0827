/*
 * Gives typed access to the two views of the fragment_retrieve_by_mail layout. The inflate
 * overloads inflate the layout and hand its root to bind. bind finds the button and the text field
 * by id and wraps them, with the root cast to LinearLayout, in a new binding. A missing view makes
 * bind throw instead of returning.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class FragmentRetrieveByMailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMail;

  /**
   * Private; bind is the only caller, and only once both lookups have returned non-null views.
   */
  private FragmentRetrieveByMailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSend,
      @NonNull EditText etMail) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etMail = etMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetrieveByMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetrieveByMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching with addView below keeps the returned
    // view the layout root.
    View root = inflater.inflate(R.layout.fragment_retrieve_by_mail, parent, false);
    // Attaching requires a non-null parent; a null parent with a true flag throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetrieveByMailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // btn_send is checked before et_mail, so if both are absent, btn_send is the one named.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_mail;
      EditText etMail = rootView.findViewById(id);
      if (etMail == null) {
        break missingId;
      }

      return new FragmentRetrieveByMailBinding((LinearLayout) rootView, btnSend, etMail);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
