/*
 * Gives typed access to the views of the fragment_specialist_qa_list layout: a RecyclerView, a
 * CustomTab and a SwipeRefreshLayout under a LinearLayout root. The inflate overloads create the
 * tree and pass its root to bind. bind looks up the three views by id and hands them, with the
 * cast root, to the private constructor. A missing view makes bind throw, so the fields of a
 * returned binding are never null.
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

public final class FragmentSpecialistQaListBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Its type comes from the project's own library, so the view declared in the layout under
   * sort_tab_layout must be a CustomTab.
   */
  @NonNull
  public final CustomTab sortTabLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentSpecialistQaListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CustomTab sortTabLayout,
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
  public static FragmentSpecialistQaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialistQaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. The parent, if any, only supplies
    // layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_specialist_qa_list, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialistQaListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups go recycler_view, then sort_tab_layout, then swipe_refresh_layout; the first absent
    // one is the one reported.
    missingId: {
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

      return new FragmentSpecialistQaListBinding((LinearLayout) rootView, recyclerView, sortTabLayout,
          swipeRefreshLayout);
    }
    // Turns the failing int id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
