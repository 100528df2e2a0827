/*
 * Binds the activity_cart layout. inflate loads the layout and hands its root to bind, which finds
 * five required children by id and stores them, with the LinearLayout root, in final fields. A
 * missing child stops bind with a NullPointerException naming its id, so callers never receive a
 * partly filled binding.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityCartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final CheckBox cbAll;

    /**
     * Only looked up here; nothing in this class sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTotal;

    /**
     * Only bind calls this, after every lookup has succeeded, so each field is non-null for the
     * life of the object.
     */
    private ActivityCartBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull Button btnConfirm, @NonNull CheckBox cbAll, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.cbAll = cbAll;
        this.recyclerView = recyclerView;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so the root gets matching layout params, but not attached. This
        // keeps the returned view the layout's root, which bind expects. The next step attaches it
        // and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCartBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's resource id.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            // cb_all must be a CheckBox; if the layout puts another widget under that id, the
            // assignment throws ClassCastException, not the missing-view error.
            id = R.id.cb_all;
            CheckBox cbAll = rootView.findViewById(id);
            if (cbAll == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }

            // The cast requires the layout's outer element to be a LinearLayout, even when all
            // five children were found.
            return new ActivityCartBinding((LinearLayout) rootView, btnBack, btnConfirm, cbAll,
                    recyclerView, tvTotal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
