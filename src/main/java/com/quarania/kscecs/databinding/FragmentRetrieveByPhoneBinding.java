/*
 * Gives typed access to the views of the fragment_retrieve_by_phone layout: two buttons and four
 * text fields. inflate creates the tree and forwards its root to bind. bind finds each view by id,
 * casts the root to LinearLayout and builds the binding through the private constructor. If any
 * view is missing, bind throws a NullPointerException naming that view's id, so a returned binding
 * never holds a null field.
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

public final class FragmentRetrieveByPhoneBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnGetVfCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordAgain;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVfCode;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private FragmentRetrieveByPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnGetVfCode, @NonNull EditText etPassword,
      @NonNull EditText etPasswordAgain, @NonNull EditText etPhone, @NonNull EditText etVfCode) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnGetVfCode = btnGetVfCode;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.etPhone = etPhone;
    this.etVfCode = etVfCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetrieveByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetrieveByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; passing false keeps the result the layout root,
    // which is what bind casts and stores.
    View root = inflater.inflate(R.layout.fragment_retrieve_by_phone, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetrieveByPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the order written, from btn_confirm to et_vf_code. The first one not
    // found stops the search and is the only one reported.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_get_vf_code;
      Button btnGetVfCode = rootView.findViewById(id);
      if (btnGetVfCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      EditText etPasswordAgain = rootView.findViewById(id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_vf_code;
      EditText etVfCode = rootView.findViewById(id);
      if (etVfCode == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentRetrieveByPhoneBinding((LinearLayout) rootView, btnConfirm, btnGetVfCode,
          etPassword, etPasswordAgain, etPhone, etVfCode);
    }
    // Maps the int id to its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
