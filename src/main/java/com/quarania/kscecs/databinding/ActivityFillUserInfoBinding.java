/*
 * Binds the activity_fill_user_info layout, whose thirteen required children include six EditText
 * fields, three LinearLayout containers and a Button, to final fields of one object. Both inflate
 * overloads end in bind. bind looks up every id under the LinearLayout root and throws a
 * NullPointerException naming the first one absent; otherwise it builds the object through the
 * private constructor. The lookups run once per binding, so later reads of the fields need no
 * searching.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityFillUserInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final EditText etCode1;

    @NonNull
    public final EditText etCode2;

    @NonNull
    public final EditText etNickName;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final EditText etVfCode;

    /**
     * All three containers, mCodeRootView, mPhoneRootView and mUserNameRootView, are required
     * lookups. Hiding one must therefore be done through its visibility; leaving it out of the
     * layout makes bind throw.
     */
    @NonNull
    public final LinearLayout mCodeRootView;

    @NonNull
    public final TextView mGetCodeTextView;

    @NonNull
    public final LinearLayout mPhoneRootView;

    @NonNull
    public final Button mSubmitButton;

    @NonNull
    public final LinearLayout mUserNameRootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Six EditText parameters sit side by side. Swapping etCode1 and etCode2, or etPhone and
     * etVfCode, in the call at the end of bind would compile yet bind each field to the wrong
     * input.
     */
    private ActivityFillUserInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull EditText etCode1, @NonNull EditText etCode2,
            @NonNull EditText etNickName, @NonNull EditText etPhone, @NonNull EditText etUserName,
            @NonNull EditText etVfCode, @NonNull LinearLayout mCodeRootView,
            @NonNull TextView mGetCodeTextView, @NonNull LinearLayout mPhoneRootView,
            @NonNull Button mSubmitButton, @NonNull LinearLayout mUserNameRootView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etCode1 = etCode1;
        this.etCode2 = etCode2;
        this.etNickName = etNickName;
        this.etPhone = etPhone;
        this.etUserName = etUserName;
        this.etVfCode = etVfCode;
        this.mCodeRootView = mCodeRootView;
        this.mGetCodeTextView = mGetCodeTextView;
        this.mPhoneRootView = mPhoneRootView;
        this.mSubmitButton = mSubmitButton;
        this.mUserNameRootView = mUserNameRootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFillUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root has no layout params from its
        // layout attributes until a caller adds it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFillUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while declining to attach gives the root suitable layout params and keeps
        // the returned view the layout's root, which bind needs. Attaching is done in the next
        // step.
        View root = inflater.inflate(R.layout.activity_fill_user_info, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere, provided its root is a LinearLayout and every id
     * below exists beneath it.
     */
    @NonNull
    public static ActivityFillUserInfoBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's resource id.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            // Order matters for the report: with et_code1 and et_code2 both missing, the message
            // names only et_code1.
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

            // The id keeps the mixed case written in the layout. Renaming it there requires the
            // same change here, or R.id lacks the name and compilation fails.
            id = R.id.et_nickName;
            EditText etNickName = rootView.findViewById(id);
            if (etNickName == null) {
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

            id = R.id.mCodeRootView;
            LinearLayout mCodeRootView = rootView.findViewById(id);
            if (mCodeRootView == null) {
                break missingId;
            }

            id = R.id.mGetCodeTextView;
            TextView mGetCodeTextView = rootView.findViewById(id);
            if (mGetCodeTextView == null) {
                break missingId;
            }

            id = R.id.mPhoneRootView;
            LinearLayout mPhoneRootView = rootView.findViewById(id);
            if (mPhoneRootView == null) {
                break missingId;
            }

            id = R.id.mSubmitButton;
            Button mSubmitButton = rootView.findViewById(id);
            if (mSubmitButton == null) {
                break missingId;
            }

            id = R.id.mUserNameRootView;
            LinearLayout mUserNameRootView = rootView.findViewById(id);
            if (mUserNameRootView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast succeeds only if the layout's outer element is a LinearLayout. A different
            // root type throws ClassCastException even after all thirteen lookups pass.
            return new ActivityFillUserInfoBinding((LinearLayout) rootView, btnBack, etCode1,
                    etCode2, etNickName, etPhone, etUserName, etVfCode, mCodeRootView,
                    mGetCodeTextView, mPhoneRootView, mSubmitButton, mUserNameRootView, tvTitle);
        }
        // Maps the int id back to a name of the form package:id/entry, so the exception message
        // says which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
