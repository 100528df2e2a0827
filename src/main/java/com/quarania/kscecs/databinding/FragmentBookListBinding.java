/*
 * Wraps the fragment_book_list layout and keeps typed references to its RecyclerView, its
 * CustomTab and its SwipeRefreshLayout, so callers need no repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds each child by ID and stops
 * at the first one that is absent, or else calls the private constructor. Instances exist only
 * through bind, and each field is assigned once there.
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

public final class FragmentBookListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomTab sortTabLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Private, so bind is the only way to create an instance, and bind has already checked that
     * every argument is non-null.
     */
    private FragmentBookListBinding(@NonNull LinearLayout rootView,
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
    public static FragmentBookListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout parameters from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so the root's layout attributes are resolved against it,
        // while attaching is done separately below; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_book_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup records its ID and breaks out to the throw below, and
        // the return is reached only when all three views were found, so only the first missing ID
        // is ever reported.
        missingId:
        {
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                id = R.id.recycler_view;
                break missingId;
            }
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
            // The cast assumes the layout root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new FragmentBookListBinding((LinearLayout) rootView, recyclerView, sortTabLayout, swipeRefreshLayout);
        }
        // getResourceName turns the numeric ID into its "package:type/entry" name; for example, if
        // recycler_view is found but sort_tab_layout is not, id holds R.id.sort_tab_layout and the
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
