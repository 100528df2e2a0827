/*
 * Binds the activity_my_standards layout's ImageButton, RecyclerView and SwipeRefreshLayout to
 * typed fields under a LinearLayout root. inflate creates the view tree and passes its root to
 * bind. bind looks up the three ids in order and either returns a binding with no null field or
 * throws NullPointerException naming the first absent id.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityMyStandardsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it with its LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityMyStandardsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyStandardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller is responsible for adding
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyStandardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater never attaches here. parent only shapes the layout params, and the
        // conditional addView attaches instead, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_standards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyStandardsBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // Each lookup first stores its id, so a break always leaves the failing id behind. With
        // btn_back missing, neither of the two later ids is looked up, and the message names
        // btn_back.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is handed a root that is not a
            // LinearLayout.
            return new ActivityMyStandardsBinding((LinearLayout) rootView, btnBack, recyclerView, swipeRefreshLayout);
        }
        // Only reached after a break; the numeric id is turned into its resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
