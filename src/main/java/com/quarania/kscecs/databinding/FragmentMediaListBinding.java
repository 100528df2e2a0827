/*
 * Wraps the fragment_media_list layout, which must hold a RecyclerView, a CustomTab and a
 * SwipeRefreshLayout under a LinearLayout root; the field names, types and IDs match the book list
 * binding. inflate builds the tree and forwards the root to bind. bind resolves each child in turn
 * and constructs the binding only when all three are present, and the first absent ID ends in a
 * NullPointerException naming it.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.CustomTab;

public final class FragmentMediaListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomTab sortTabLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Private so instances come only from bind, after every reference has been checked.
     */
    private FragmentMediaListBinding(@NonNull LinearLayout rootView,
                                     @NonNull RecyclerView recyclerView,
                                     @NonNull CustomTab sortTabLayout,
                                     @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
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
    public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout attributes get no container to resolve against, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; the false flag leaves attaching to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.fragment_media_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup assigns id and breaks out to the throw, skipping the
        // return and any later lookups.
        missingId:
        {
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                id = R.id.recycler_view;
                break missingId;
            }
            // Example: when recycler_view resolves but sort_tab_layout does not, id is set to
            // R.id.sort_tab_layout and swipe_refresh_layout is never searched for.
            CustomTab sortTabLayout = rootView.findViewById(R.id.sort_tab_layout);
            if (sortTabLayout == null) {
                id = R.id.sort_tab_layout;
                break missingId;
            }
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            if (swipeRefreshLayout == null) {
                id = R.id.swipe_refresh_layout;
                break missingId;
            }
            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new FragmentMediaListBinding((LinearLayout) rootView, recyclerView, sortTabLayout, swipeRefreshLayout);
        }
        // Resolves the numeric ID to its "package:type/entry" name so the exception message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
