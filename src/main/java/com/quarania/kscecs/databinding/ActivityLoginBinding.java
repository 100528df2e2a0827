/*
 * Binds the activity_login layout, which has a ScrollView root, and exposes its buttons, text
 * fields, agreement checkbox, labels, flag images and two content containers as typed final
 * fields. Views are obtained either through inflate, which builds the tree from the layout
 * resource and delegates to bind, or by calling bind on an existing tree. bind resolves each id in
 * a fixed order and throws a NullPointerException naming the first id it cannot find, so every
 * field of a returned instance is non-null. Nothing here reads input or reacts to clicks; the
 * fields are only references for the caller.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as ScrollView. bind casts the root it receives to this type, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnGetVfCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  /**
   * The four EditText fields give direct access to the text-entry views. Reading, clearing or
   * validating their contents is left entirely to the caller.
   */
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVfCode;

  /**
   * Holds only the view reference. Its checked state is neither read nor set here.
   */
  @NonNull
  public final CheckBox mAgreeCheckBox;

  @NonNull
  public final TextView mAgreement1TextView;

  @NonNull
  public final TextView mAgreement2TextView;

  @NonNull
  public final TextView mErrorInfoTextView;

  /**
   * Both content containers are required lookups, so the layout must contain each of them, along
   * with every field checked inside them.
   */
  @NonNull
  public final LinearLayout mLoginAccountContentRootView;

  @NonNull
  public final TextView mLoginByQQTextView;

  @NonNull
  public final TextView mLoginByWxTextView;

  @NonNull
  public final LinearLayout mLoginPhoneContentRootView;

  @NonNull
  public final ImageView mTabAccountFlagImageView;

  @NonNull
  public final TextView mTabLoginAccountTextView;

  @NonNull
  public final TextView mTabLoginPhoneTextView;

  @NonNull
  public final ImageView mTabPhoneFlagImageView;

  /**
   * Private, and bind is its only caller. bind passes the root plus the 21 views it found, all of
   * them non-null.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnForgotPassword, @NonNull Button btnGetVfCode, @NonNull Button btnLogin,
      @NonNull Button btnRegister, @NonNull EditText etAccount, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull EditText etVfCode, @NonNull CheckBox mAgreeCheckBox,
      @NonNull TextView mAgreement1TextView, @NonNull TextView mAgreement2TextView,
      @NonNull TextView mErrorInfoTextView, @NonNull LinearLayout mLoginAccountContentRootView,
      @NonNull TextView mLoginByQQTextView, @NonNull TextView mLoginByWxTextView,
      @NonNull LinearLayout mLoginPhoneContentRootView,
      @NonNull ImageView mTabAccountFlagImageView, @NonNull TextView mTabLoginAccountTextView,
      @NonNull TextView mTabLoginPhoneTextView, @NonNull ImageView mTabPhoneFlagImageView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnForgotPassword = btnForgotPassword;
    this.btnGetVfCode = btnGetVfCode;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVfCode = etVfCode;
    this.mAgreeCheckBox = mAgreeCheckBox;
    this.mAgreement1TextView = mAgreement1TextView;
    this.mAgreement2TextView = mAgreement2TextView;
    this.mErrorInfoTextView = mErrorInfoTextView;
    this.mLoginAccountContentRootView = mLoginAccountContentRootView;
    this.mLoginByQQTextView = mLoginByQQTextView;
    this.mLoginByWxTextView = mLoginByWxTextView;
    this.mLoginPhoneContentRootView = mLoginPhoneContentRootView;
    this.mTabAccountFlagImageView = mTabAccountFlagImageView;
    this.mTabLoginAccountTextView = mTabLoginAccountTextView;
    this.mTabLoginPhoneTextView = mTabLoginPhoneTextView;
    this.mTabPhoneFlagImageView = mTabPhoneFlagImageView;
  }

  /**
   * Returns the root as a ScrollView, so callers can use scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and has no parent-derived layout params.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here means the inflater never attaches the root itself. parent is passed only so
    // layout params can be built for the root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent when true. The root is appended with addView before bind runs, so
    // it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups follow this order, and only the first missing id is reported. If et_phone and
      // btn_login were both missing, the error would name btn_login, because it is checked
      // earlier.
      id = R.id.btn_back;
      // The generic findViewById casts to the declared type on assignment. A matching id on a view
      // of another type therefore throws ClassCastException instead of the missing-view error.
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_forgot_password;
      Button btnForgotPassword = rootView.findViewById(id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_get_vf_code;
      Button btnGetVfCode = rootView.findViewById(id);
      if (btnGetVfCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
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

      id = R.id.mErrorInfoTextView;
      TextView mErrorInfoTextView = rootView.findViewById(id);
      if (mErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.mLoginAccountContentRootView;
      LinearLayout mLoginAccountContentRootView = rootView.findViewById(id);
      if (mLoginAccountContentRootView == null) {
        break missingId;
      }

      id = R.id.mLoginByQQTextView;
      TextView mLoginByQQTextView = rootView.findViewById(id);
      if (mLoginByQQTextView == null) {
        break missingId;
      }

      id = R.id.mLoginByWxTextView;
      TextView mLoginByWxTextView = rootView.findViewById(id);
      if (mLoginByWxTextView == null) {
        break missingId;
      }

      id = R.id.mLoginPhoneContentRootView;
      LinearLayout mLoginPhoneContentRootView = rootView.findViewById(id);
      if (mLoginPhoneContentRootView == null) {
        break missingId;
      }

      id = R.id.mTabAccountFlagImageView;
      ImageView mTabAccountFlagImageView = rootView.findViewById(id);
      if (mTabAccountFlagImageView == null) {
        break missingId;
      }

      id = R.id.mTabLoginAccountTextView;
      TextView mTabLoginAccountTextView = rootView.findViewById(id);
      if (mTabLoginAccountTextView == null) {
        break missingId;
      }

      id = R.id.mTabLoginPhoneTextView;
      TextView mTabLoginPhoneTextView = rootView.findViewById(id);
      if (mTabLoginPhoneTextView == null) {
        break missingId;
      }

      id = R.id.mTabPhoneFlagImageView;
      ImageView mTabPhoneFlagImageView = rootView.findViewById(id);
      if (mTabPhoneFlagImageView == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The root passed to bind must be a ScrollView,
      // or this cast throws.
      return new ActivityLoginBinding((ScrollView) rootView, btnBack, btnForgotPassword,
          btnGetVfCode, btnLogin, btnRegister, etAccount, etPassword, etPhone, etVfCode,
          mAgreeCheckBox, mAgreement1TextView, mAgreement2TextView, mErrorInfoTextView,
          mLoginAccountContentRootView, mLoginByQQTextView, mLoginByWxTextView,
          mLoginPhoneContentRootView, mTabAccountFlagImageView, mTabLoginAccountTextView,
          mTabLoginPhoneTextView, mTabPhoneFlagImageView);
    }
    // Converts the numeric id to package:type/name, e.g. "com.quarania.kscecs:id/et_phone", so the
    // failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding object is built, so a caller never receives a
    // partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
