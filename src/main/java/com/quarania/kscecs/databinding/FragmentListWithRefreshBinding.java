/*
 * Wraps the fragment_list_with_refresh layout and exposes only its ConstraintLayout root, with no
 * child references. bind therefore does no lookups: it checks the argument and casts it.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class FragmentListWithRefreshBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentListWithRefreshBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListWithRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListWithRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_list_with_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListWithRefreshBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, and casting null would succeed, so without this
        // check a binding with a null root could be built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the layout root is any type other than
        // ConstraintLayout.
        return new FragmentListWithRefreshBinding((ConstraintLayout) rootView);
    }
}
