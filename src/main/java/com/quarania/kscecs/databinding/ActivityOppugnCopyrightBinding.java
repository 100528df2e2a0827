/*
 * Binds the fourteen required views of the activity_oppugn_copyright layout to typed fields under
 * a ConstraintLayout root: an ImageButton, two Buttons, four EditTexts, a FrameLayout and six
 * TextViews. inflate builds the layout and passes its root to bind. bind finds every view by id in
 * a fixed order and either returns a binding whose fields are all non-null or throws
 * NullPointerException naming the first absent id. Callers read the inputs and wire up the buttons
 * through the public final fields, and reach the whole tree through getRoot.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityOppugnCopyrightBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot, which returns it typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final Button btnSelectFile;

    /**
     * The four EditText fields are only held here and never read or changed by this class, so
     * their text always comes straight from the views.
     */
    @NonNull
    public final EditText etMail;

    @NonNull
    public final EditText etPerson;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etReason;

    @NonNull
    public final FrameLayout loTop;

    @NonNull
    public final TextView tvFile;

    @NonNull
    public final TextView tvLabelFile;

    @NonNull
    public final TextView tvMail;

    @NonNull
    public final TextView tvPerson;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvReason;

    /**
     * Private; only bind builds instances, after confirming that all fourteen views exist.
     */
    private ActivityOppugnCopyrightBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
                                           @NonNull Button btnOk, @NonNull Button btnSelectFile,
                                           @NonNull EditText etMail, @NonNull EditText etPerson,
                                           @NonNull EditText etPhone, @NonNull EditText etReason,
                                           @NonNull FrameLayout loTop, @NonNull TextView tvFile,
                                           @NonNull TextView tvLabelFile, @NonNull TextView tvMail,
                                           @NonNull TextView tvPerson, @NonNull TextView tvPhone,
                                           @NonNull TextView tvReason) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnOk = btnOk;
        this.btnSelectFile = btnSelectFile;
        this.etMail = etMail;
        this.etPerson = etPerson;
        this.etPhone = etPhone;
        this.etReason = etReason;
        this.loTop = loTop;
        this.tvFile = tvFile;
        this.tvLabelFile = tvLabelFile;
        this.tvMail = tvMail;
        this.tvPerson = tvPerson;
        this.tvPhone = tvPhone;
        this.tvReason = tvReason;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOppugnCopyrightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOppugnCopyrightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params and addView
        // below attaches on request. In that case parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_oppugn_copyright, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityOppugnCopyrightBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // The fourteen checks run from btn_back to tv_reason, and a break stops at the first
        // failure. For example, if et_phone and tv_file were both absent, the block would stop at
        // et_phone and never look up tv_file. Fixing one missing view can therefore reveal the
        // next one on the following run.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btn_select_file;
            Button btnSelectFile = rootView.findViewById(id);
            if (btnSelectFile == null) {
                break missingId;
            }

            id = R.id.et_mail;
            EditText etMail = rootView.findViewById(id);
            if (etMail == null) {
                break missingId;
            }

            id = R.id.et_person;
            EditText etPerson = rootView.findViewById(id);
            if (etPerson == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_reason;
            EditText etReason = rootView.findViewById(id);
            if (etReason == null) {
                break missingId;
            }

            id = R.id.lo_top;
            FrameLayout loTop = rootView.findViewById(id);
            if (loTop == null) {
                break missingId;
            }

            id = R.id.tv_file;
            TextView tvFile = rootView.findViewById(id);
            if (tvFile == null) {
                break missingId;
            }

            id = R.id.tv_label_file;
            TextView tvLabelFile = rootView.findViewById(id);
            if (tvLabelFile == null) {
                break missingId;
            }

            id = R.id.tv_mail;
            TextView tvMail = rootView.findViewById(id);
            if (tvMail == null) {
                break missingId;
            }

            id = R.id.tv_person;
            TextView tvPerson = rootView.findViewById(id);
            if (tvPerson == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_reason;
            TextView tvReason = rootView.findViewById(id);
            if (tvReason == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The arguments follow the
            // constructor's order, and the cast throws ClassCastException unless the root is a
            // ConstraintLayout.
            return new ActivityOppugnCopyrightBinding((ConstraintLayout) rootView, btnBack, btnOk, btnSelectFile,
                    etMail, etPerson, etPhone, etReason, loTop, tvFile, tvLabelFile, tvMail, tvPerson, tvPhone,
                    tvReason);
        }
        // getResourceName expands the int id left by the break into its resource name, so the
        // message shows the entry in readable form rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
