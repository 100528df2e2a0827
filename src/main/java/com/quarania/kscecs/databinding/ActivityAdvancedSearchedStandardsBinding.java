/*
 * Wraps the activity_advanced_searched_standards layout: a root LinearLayout containing an
 * ImageButton, a RecyclerView, a SwipeRefreshLayout and a CustomTab, each exposed as a public
 * final field. The inflate overloads inflate the layout and delegate to bind, which finds the four
 * children by id and constructs the object only if all of them exist. A missing child stops
 * binding at that id and raises an exception carrying its resource name, so a returned instance
 * has no null fields.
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
import com.quarania.kscecs.mylibrary.CustomTab;

public final class ActivityAdvancedSearchedStandardsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as the project's CustomTab, so the view under sort_tab_layout must be that class or a
     * subclass, or bind fails with a ClassCastException at its lookup.
     */
    @NonNull
    public final CustomTab sortTabLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityAdvancedSearchedStandardsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull RecyclerView recyclerView,
            @NonNull CustomTab sortTabLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
        this.sortTabLayout = sortTabLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdvancedSearchedStandardsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdvancedSearchedStandardsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the returned view equal to the layout root that
        // bind expects; parent, when given, only shapes the root's LayoutParams until addView
        // attaches it.
        View root = inflater.inflate(R.layout.activity_advanced_searched_standards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdvancedSearchedStandardsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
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

            id = R.id.sort_tab_layout;
            CustomTab sortTabLayout = rootView.findViewById(id);
            if (sortTabLayout == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root must itself be a LinearLayout
            // for this cast to hold.
            return new ActivityAdvancedSearchedStandardsBinding((LinearLayout) rootView, btnBack,
                    recyclerView, sortTabLayout, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
