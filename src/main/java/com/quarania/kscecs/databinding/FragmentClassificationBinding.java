/*
 * Wraps the fragment_classification layout and keeps its two RecyclerViews, rvLeft and rvRight,
 * found under a LinearLayout root. inflate creates the tree and hands it to bind, which checks
 * rv_left, then rv_right, and only then calls the private constructor. A missing view aborts with
 * a NullPointerException naming its resource.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class FragmentClassificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvLeft;

    @NonNull
    public final RecyclerView rvRight;

    private FragmentClassificationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight) {
        this.rootView = rootView;
        this.rvLeft = rvLeft;
        this.rvRight = rvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; attaching happens by hand below, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassificationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, so if both lists are missing the message names rv_left
        // and never rv_right.
        missingId:
        {
            RecyclerView rvLeft = rootView.findViewById(R.id.rv_left);
            if (rvLeft == null) {
                id = R.id.rv_left;
                break missingId;
            }
            RecyclerView rvRight = rootView.findViewById(R.id.rv_right);
            if (rvRight == null) {
                id = R.id.rv_right;
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentClassificationBinding((LinearLayout) rootView, rvLeft, rvRight);
        }
        // Turns the recorded numeric ID into its resource name so the exception says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
