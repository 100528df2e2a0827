/*
 * Gives typed access to the views of the fragment_register_by_mail layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up eight child views by id, casts
 * the root to LinearLayout and passes everything to the private constructor. Code that already
 * holds an inflated view can call bind directly. An instance exists only when every lookup
 * succeeded, so each public field is assigned once from a non-null view.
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

public final class FragmentRegisterByMailBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetVfCode;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordAgain;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etVfCode;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentRegisterByMailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGetVfCode, @NonNull Button btnRegister, @NonNull EditText etMail,
      @NonNull EditText etPassword, @NonNull EditText etPasswordAgain, @NonNull EditText etPhone,
      @NonNull EditText etUserName, @NonNull EditText etVfCode) {
    this.rootView = rootView;
    this.btnGetVfCode = btnGetVfCode;
    this.btnRegister = btnRegister;
    this.etMail = etMail;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.etVfCode = etVfCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterByMailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterByMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it. Attaching
    // happens below with addView, because inflating with attach set to true would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_register_by_mail, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterByMailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this fixed order, so when several views are absent, the first one listed is
    // the one reported.
    missingId: {
      id = R.id.btn_get_vf_code;
      Button btnGetVfCode = rootView.findViewById(id);
      if (btnGetVfCode == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_mail;
      EditText etMail = rootView.findViewById(id);
      if (etMail == null) {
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

      id = R.id.et_user_name;
      EditText etUserName = rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.et_vf_code;
      EditText etVfCode = rootView.findViewById(id);
      if (etVfCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentRegisterByMailBinding((LinearLayout) rootView, btnGetVfCode, btnRegister,
          etMail, etPassword, etPasswordAgain, etPhone, etUserName, etVfCode);
    }
    // getResourceName turns the int id into a readable name. For example, if et_mail were the
    // first missing view, the message would end in a name of the form package:id/et_mail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
