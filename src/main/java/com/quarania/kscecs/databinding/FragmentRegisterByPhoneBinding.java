/*
 * Gives typed access to the views of the fragment_register_by_phone layout. Both inflate overloads
 * create the view tree and pass its root to bind. bind looks up thirteen descendants by id: two
 * buttons, eight text fields, a checkbox and two text views. It then casts the root to
 * LinearLayout and stores them all through the private constructor. If any id is not found, no
 * instance is created and bind throws instead, so every public field of a returned binding holds a
 * real view.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class FragmentRegisterByPhoneBinding implements ViewBinding {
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
  public final EditText etCode1;

  @NonNull
  public final EditText etCode2;

  @NonNull
  public final EditText etNickName;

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

  @NonNull
  public final CheckBox mAgreeCheckBox;

  @NonNull
  public final TextView mAgreement1TextView;

  @NonNull
  public final TextView mAgreement2TextView;

  /**
   * Private, so the only way to build an instance is through bind, after all thirteen lookups have
   * succeeded.
   */
  private FragmentRegisterByPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGetVfCode, @NonNull Button btnRegister, @NonNull EditText etCode1,
      @NonNull EditText etCode2, @NonNull EditText etNickName, @NonNull EditText etPassword,
      @NonNull EditText etPasswordAgain, @NonNull EditText etPhone, @NonNull EditText etUserName,
      @NonNull EditText etVfCode, @NonNull CheckBox mAgreeCheckBox,
      @NonNull TextView mAgreement1TextView, @NonNull TextView mAgreement2TextView) {
    this.rootView = rootView;
    this.btnGetVfCode = btnGetVfCode;
    this.btnRegister = btnRegister;
    this.etCode1 = etCode1;
    this.etCode2 = etCode2;
    this.etNickName = etNickName;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.etVfCode = etVfCode;
    this.mAgreeCheckBox = mAgreeCheckBox;
    this.mAgreement1TextView = mAgreement1TextView;
    this.mAgreement2TextView = mAgreement2TextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root rather than the
    // parent. The parent still supplies the root's layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_register_by_phone, parent, false);
    // When the flag is true, the parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterByPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The ids checked here are app-wide R.id constants, several also used by other bindings.
    // findViewById searches only this root and its descendants, so views in other layouts are
    // never picked up.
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

      id = R.id.et_code1;
      EditText etCode1 = rootView.findViewById(id);
      if (etCode1 == null) {
        break missingId;
      }

      id = R.id.et_code2;
      EditText etCode2 = rootView.findViewById(id);
      if (etCode2 == null) {
        break missingId;
      }

      id = R.id.et_nickName;
      EditText etNickName = rootView.findViewById(id);
      if (etNickName == null) {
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

      // The last three ids, like et_nickName, are used exactly as spelled in the layout; renaming
      // one there changes the constant this code refers to.
      id = R.id.mAgreeCheckBox;
      CheckBox mAgreeCheckBox = rootView.findViewById(id);
      if (mAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.mAgreement1TextView;
      TextView mAgreement1TextView = rootView.findViewById(id);
      if (mAgreement1TextView == null) {
        break missingId;
      }

      id = R.id.mAgreement2TextView;
      TextView mAgreement2TextView = rootView.findViewById(id);
      if (mAgreement2TextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout, even when all
      // thirteen views were found.
      return new FragmentRegisterByPhoneBinding((LinearLayout) rootView, btnGetVfCode, btnRegister,
          etCode1, etCode2, etNickName, etPassword, etPasswordAgain, etPhone, etUserName, etVfCode,
          mAgreeCheckBox, mAgreement1TextView, mAgreement2TextView);
    }
    // Converts the id of the first missing view into its resource name, in the package:id/entry
    // form, so the exception text says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
