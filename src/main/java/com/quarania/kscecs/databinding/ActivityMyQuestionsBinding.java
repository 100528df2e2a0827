/*
 * Binds the three required views of the activity_my_questions layout to typed fields under a
 * LinearLayout root: an ImageButton, a RecyclerView and a SwipeRefreshLayout. inflate builds the
 * layout and passes its root to bind. bind finds each view by id and either returns a complete
 * binding or throws NullPointerException naming the first missing one.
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

public final class ActivityMyQuestionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityMyQuestionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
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
    public static ActivityMyQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given a container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params and the
        // addView below does the attaching. parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_my_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyQuestionsBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // Order decides the error text. If recycler_view and swipe_refresh_layout were both
        // absent, id stays at recycler_view, the first failure, and the later lookup never runs.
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

            // Reached only after all three lookups succeed; the cast throws ClassCastException for
            // any root that is not a LinearLayout.
            return new ActivityMyQuestionsBinding((LinearLayout) rootView, btnBack, recyclerView, swipeRefreshLayout);
        }
        // Only reached by a break, with id still holding the failing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
