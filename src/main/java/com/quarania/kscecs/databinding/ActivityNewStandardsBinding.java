/*
 * Binds the activity_new_standards layout's ImageButton and its three RecyclerViews to typed
 * fields under a LinearLayout root. inflate builds the layout and passes the root to bind. bind
 * looks up the four ids one after another and returns a binding only when all are present; the
 * first missing id ends the search and is reported in a NullPointerException. Each RecyclerView is
 * a separate field, so callers can give each list its own adapter through this binding.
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
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityNewStandardsBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RecyclerView rvNewEffected;

    @NonNull
    public final RecyclerView rvNewPublished;

    @NonNull
    public final RecyclerView rvNewThirdPartyStandards;

    /**
     * Private; bind calls it only after every argument has passed its null check.
     */
    private ActivityNewStandardsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
                                        @NonNull RecyclerView rvNewEffected, @NonNull RecyclerView rvNewPublished,
                                        @NonNull RecyclerView rvNewThirdPartyStandards) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rvNewEffected = rvNewEffected;
        this.rvNewPublished = rvNewPublished;
        this.rvNewThirdPartyStandards = rvNewThirdPartyStandards;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewStandardsBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated detached, with no parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewStandardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The inflater is asked not to attach, so parent only provides layout params, and addView
        // does the attaching when requested. That path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_new_standards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewStandardsBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // The checks run in the order btn_back, rv_new_effected, rv_new_published,
        // rv_new_third_party_standards. If rv_new_published and rv_new_third_party_standards were
        // both missing, the message would name only rv_new_published.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.rv_new_effected;
            RecyclerView rvNewEffected = rootView.findViewById(id);
            if (rvNewEffected == null) {
                break missingId;
            }

            id = R.id.rv_new_published;
            RecyclerView rvNewPublished = rootView.findViewById(id);
            if (rvNewPublished == null) {
                break missingId;
            }

            id = R.id.rv_new_third_party_standards;
            RecyclerView rvNewThirdPartyStandards = rootView.findViewById(id);
            if (rvNewThirdPartyStandards == null) {
                break missingId;
            }

            // The three lists are passed in lookup order to match the constructor's parameters.
            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new ActivityNewStandardsBinding((LinearLayout) rootView, btnBack, rvNewEffected, rvNewPublished,
                    rvNewThirdPartyStandards);
        }
        // Only reached through a break; the id is reported by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
