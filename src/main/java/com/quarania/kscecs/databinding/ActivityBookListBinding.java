/*
 * Wraps the activity_book_list layout: a back button, a screening button, a search button, four
 * EditTexts, a sort tab of type CustomTab, a SwipeRefreshLayout and a RecyclerView. Calls go
 * inflate, then bind, then the private constructor. bind resolves every view once, in a fixed
 * order, and stops at the first id that finds nothing. The resulting fields are final, so the
 * binding reflects the hierarchy only as it was during bind.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.CustomTab;

public final class ActivityBookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnScreening;

  @NonNull
  public final ImageButton btnSearch;

  /**
   * etSearch0 to etSearch3 are four separate views with their own ids, et_search_0 to et_search_3.
   * They are not a list, so each is bound and must exist independently.
   */
  @NonNull
  public final EditText etSearch0;

  @NonNull
  public final EditText etSearch1;

  @NonNull
  public final EditText etSearch2;

  @NonNull
  public final EditText etSearch3;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Its class is CustomTab from the mylibrary package. The view under sort_tab_layout must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomTab sortTabLayout;

  /**
   * Required like the rest; bind throws if swipe_refresh_layout cannot be found anywhere under the
   * root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private and reached only through bind. The four EditText parameters share a type, so their
   * order here and in bind's call must stay aligned, or the fields get swapped without a compile
   * error.
   */
  private ActivityBookListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnScreening, @NonNull ImageButton btnSearch, @NonNull EditText etSearch0,
      @NonNull EditText etSearch1, @NonNull EditText etSearch2, @NonNull EditText etSearch3,
      @NonNull RecyclerView recyclerView, @NonNull CustomTab sortTabLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnScreening = btnScreening;
    this.btnSearch = btnSearch;
    this.etSearch0 = etSearch0;
    this.etSearch1 = etSearch1;
    this.etSearch2 = etSearch2;
    this.etSearch3 = etSearch3;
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
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. addView does it when asked, which needs a
    // non-null parent; the parent is passed anyway so layout params can be created for the root.
    View root = inflater.inflate(R.layout.activity_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from btn_back through swipe_refresh_layout. Each findViewById searches rootView
   * and its descendants, and the first null jumps past the constructor to the exception.
   */
  @NonNull
  public static ActivityBookListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_screening;
      Button btnScreening = rootView.findViewById(id);
      if (btnScreening == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      // The first of the four search fields; the numeric id suffixes map in order onto the fields
      // etSearch0 to etSearch3.
      id = R.id.et_search_0;
      EditText etSearch0 = rootView.findViewById(id);
      if (etSearch0 == null) {
        break missingId;
      }

      id = R.id.et_search_1;
      EditText etSearch1 = rootView.findViewById(id);
      if (etSearch1 == null) {
        break missingId;
      }

      id = R.id.et_search_2;
      EditText etSearch2 = rootView.findViewById(id);
      if (etSearch2 == null) {
        break missingId;
      }

      id = R.id.et_search_3;
      EditText etSearch3 = rootView.findViewById(id);
      if (etSearch3 == null) {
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

      // Only reached when all ten lookups succeeded. rootView must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityBookListBinding((LinearLayout) rootView, btnBack, btnScreening, btnSearch,
          etSearch0, etSearch1, etSearch2, etSearch3, recyclerView, sortTabLayout,
          swipeRefreshLayout);
    }
    // Example: if et_search_2 is absent, the five lookups before it succeed and id is
    // R.id.et_search_2. The message ends with its package:id/et_search_2 name, and et_search_3,
    // recycler_view, sort_tab_layout and swipe_refresh_layout are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
