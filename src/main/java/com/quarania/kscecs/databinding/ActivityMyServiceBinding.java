/*
 * Binds the six required views of the activity_my_service layout to typed fields under a
 * LinearLayout root: two Buttons, an ImageButton, two LinearLayouts and a TextView. inflate builds
 * the layout and hands its root to bind. bind checks each id in turn and either returns a binding
 * with every field set or throws NullPointerException naming the first id it could not find.
 * Callers reach the views through the public final fields and the whole tree through getRoot.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityMyServiceBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as LinearLayout, so callers need no cast to use it as
     * a layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btn0;

    @NonNull
    public final Button btn1;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final LinearLayout lo0;

    @NonNull
    public final LinearLayout lo1;

    @NonNull
    public final TextView tv0;

    /**
     * Private; bind is the only caller, and it passes only views it has already checked for null.
     */
    private ActivityMyServiceBinding(@NonNull LinearLayout rootView, @NonNull Button btn0, @NonNull Button btn1,
                                     @NonNull ImageButton btnBack, @NonNull LinearLayout lo0, @NonNull LinearLayout lo1,
                                     @NonNull TextView tv0) {
        this.rootView = rootView;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btnBack = btnBack;
        this.lo0 = lo0;
        this.lo1 = lo1;
        this.tv0 = tv0;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attaching is left to the explicit addView so that parent can still supply layout params.
        // A null parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_my_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyServiceBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // The lookup order is btn_0, btn_1, btn_back, lo_0, lo_1, tv_0. The first miss ends the
        // block and leaves its id for the message. For example, a missing lo_0 means lo_1 and tv_0
        // are never checked.
        missingId: {
            id = R.id.btn_0;
            Button btn0 = rootView.findViewById(id);
            if (btn0 == null) {
                break missingId;
            }

            id = R.id.btn_1;
            Button btn1 = rootView.findViewById(id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.lo_0;
            LinearLayout lo0 = rootView.findViewById(id);
            if (lo0 == null) {
                break missingId;
            }

            id = R.id.lo_1;
            LinearLayout lo1 = rootView.findViewById(id);
            if (lo1 == null) {
                break missingId;
            }

            id = R.id.tv_0;
            TextView tv0 = rootView.findViewById(id);
            if (tv0 == null) {
                break missingId;
            }

            // Reached only when all six views were found; the cast throws ClassCastException
            // unless the root is a LinearLayout.
            return new ActivityMyServiceBinding((LinearLayout) rootView, btn0, btn1, btnBack, lo0, lo1, tv0);
        }
        // getResourceName converts the int id that caused the break into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
