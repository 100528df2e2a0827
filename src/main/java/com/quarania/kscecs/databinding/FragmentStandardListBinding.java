/*
 * Gives typed access to the views of the fragment_standard_list layout, whose root is a
 * DrawerLayout. The inflate overloads create the tree and pass its root to bind. bind finds five
 * descendants by id and reuses the root itself as the drawer view, then constructs the binding. A
 * missing descendant makes bind throw a NullPointerException naming its id, so a returned binding
 * never holds a null field.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.CustomTab;

public final class FragmentStandardListBinding implements ViewBinding {
  /**
   * Same object as the public drawerLayout field; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton btnFilter;

  /**
   * Filled by bind with the root view itself, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout loFragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTab sortTabLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so the only caller is bind, after every lookup has succeeded.
   */
  private FragmentStandardListBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton btnFilter, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout loFragmentContainer, @NonNull RecyclerView recyclerView,
      @NonNull CustomTab sortTabLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.drawerLayout = drawerLayout;
    this.loFragmentContainer = loFragmentContainer;
    this.recyclerView = recyclerView;
    this.sortTabLayout = sortTabLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the DrawerLayout root. The parent, if given, only
    // provides layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_standard_list, parent, false);
    // When the flag is true, the parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_filter;
      ImageButton btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      // No lookup and no id assignment here, so this step can never hit the missing-view path. It
      // throws ClassCastException instead if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The remaining lookups search the root's descendants in the order written. The first id not
      // found is the one reported.
      id = R.id.lo_fragment_container;
      FrameLayout loFragmentContainer = rootView.findViewById(id);
      if (loFragmentContainer == null) {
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

      // The root is both rootView and drawerLayout, so the two fields always refer to the same
      // object.
      return new FragmentStandardListBinding((DrawerLayout) rootView, btnFilter, drawerLayout,
          loFragmentContainer, recyclerView, sortTabLayout, swipeRefreshLayout);
    }
    // Maps the failing int id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
