/*
 * Binds three required views of the activity_my_unanswered_questions layout to typed fields under
 * a LinearLayout root: an ImageButton, a RecyclerView and a SwipeRefreshLayout. inflate builds the
 * layout and forwards its root to bind. bind checks the ids in a fixed order and returns a binding
 * only when every view is present; otherwise it throws NullPointerException naming the first
 * missing id.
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

public final class ActivityMyUnansweredQuestionsBinding implements ViewBinding {
    /**
     * Private; getRoot is the only way out, and it returns the root typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityMyUnansweredQuestionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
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
    public static ActivityMyUnansweredQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root is returned unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyUnansweredQuestionsBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps attaching in this method's hands, while parent still
        // supplies layout params. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_my_unanswered_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyUnansweredQuestionsBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // A break leaves id at the first missing view. For example, if only swipe_refresh_layout
        // is absent, btn_back and recycler_view are found first and the message names
        // swipe_refresh_layout.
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

            // Reached only with all three views found; the cast throws ClassCastException for a
            // root of another type.
            return new ActivityMyUnansweredQuestionsBinding((LinearLayout) rootView, btnBack, recyclerView,
                    swipeRefreshLayout);
        }
        // Builds the error text from the resource name of the id left by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
