/*
 * Gives typed access to the views of the fragment_standard_article_list layout, whose root is a
 * DrawerLayout. Each inflate overload creates the tree and passes its root to bind. bind looks up
 * five descendants by id and treats the root itself as the drawerLayout view, then builds the
 * binding through the private constructor. Any missing descendant makes bind throw, so a returned
 * binding has every field set.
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

public final class FragmentStandardArticleListBinding implements ViewBinding {
  /**
   * Holds the same object as the public drawerLayout field; both are the root passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton btnFilter;

  /**
   * Not looked up by id; bind assigns the root view itself here.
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
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private FragmentStandardArticleListBinding(@NonNull DrawerLayout rootView,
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
  public static FragmentStandardArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching separately keeps the returned view the
    // DrawerLayout root.
    View root = inflater.inflate(R.layout.fragment_standard_article_list, parent, false);
    // Attaching requires a non-null parent; a null parent with a true flag throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardArticleListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_filter;
      ImageButton btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      // The root is cast rather than searched, so no id is set here and the drawer can never be
      // reported as missing. If the root is not a DrawerLayout, this cast throws
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The ids from here on are searched among the root's descendants, in the order written. The
      // first one not found is reported.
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

      // The root is passed twice, once as rootView and once as drawerLayout, so both fields refer
      // to the same object.
      return new FragmentStandardArticleListBinding((DrawerLayout) rootView, btnFilter, drawerLayout,
          loFragmentContainer, recyclerView, sortTabLayout, swipeRefreshLayout);
    }
    // Converts the failing id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
