/*
 * Wraps the activity_announcement_list layout: a root LinearLayout with two ImageButtons, an
 * EditText, a RecyclerView and a SwipeRefreshLayout, each in a public final field. Both inflate
 * overloads go through bind, which looks up the five children by id and builds the object only
 * when all are present. On the first missing child it throws with that id's resource name, so an
 * instance never holds a null view.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityAnnouncementListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * btnSearch is an ImageButton in this layout, so the view under btn_search must be an
     * ImageButton or a subclass for the lookup's cast to succeed.
     */
    @NonNull
    public final ImageButton btnSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityAnnouncementListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull ImageButton btnSearch, @NonNull EditText etSearch,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; a non-null parent
        // still supplies LayoutParams, and attaching with attachToParent true needs one.
        View root = inflater.inflate(R.layout.activity_announcement_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnnouncementListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_search;
            ImageButton btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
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

            // Children are passed in the constructor's parameter order; the root is cast to
            // LinearLayout, so a layout with another root class fails here.
            return new ActivityAnnouncementListBinding((LinearLayout) rootView, btnBack, btnSearch,
                    etSearch, recyclerView, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message combines a fixed prefix with the full resource name, such as one ending in
        // id/recycler_view when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
