/*
 * Builds a typed handle on the activity_activation layout: a root LinearLayout plus an
 * ImageButton, a TextView, a FrameLayout and a TabLayout, each held in a public final field. The
 * inflate methods inflate that layout and pass its root to bind, and bind can also be called
 * directly on a root already inflated from the same layout. bind looks up the four children by id
 * and constructs the object only when every lookup succeeds, so no field of a returned instance is
 * null. If any child is missing it throws instead, naming the first id that failed.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityActivationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView etSearch;

    @NonNull
    public final FrameLayout loFragmentContainer;

    @NonNull
    public final TabLayout tabLayout;

    private ActivityActivationBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull TextView etSearch, @NonNull FrameLayout loFragmentContainer,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etSearch = etSearch;
        this.loFragmentContainer = loFragmentContainer;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached, and the inflater derives no LayoutParams from a
        // container, so the root keeps only the attributes declared on it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root, which is
        // what bind needs; when attachToParent is true the root is added here instead, and parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.activity_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActivationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.et_search;
            TextView etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.lo_fragment_container;
            FrameLayout loFragmentContainer = rootView.findViewById(id);
            if (loFragmentContainer == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            return new ActivityActivationBinding((LinearLayout) rootView, btnBack, etSearch,
                    loFragmentContainer, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
