/*
 * Binds the adapter_specialist_column layout: a LinearLayout root holding a RecyclerView, a
 * CustomTab and a lo_specialist view. The lo_specialist view is wrapped in its own
 * SpecialistInfoBar2Binding rather than exposed as a plain View. The inflate overloads feed bind,
 * which resolves the children in order and throws NullPointerException naming the first missing
 * ID.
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
import com.quarania.kscecs.mylibrary.CustomTab;

public final class AdapterSpecialistColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the lo_specialist view, so its children are reached through this
   * object.
   */
  @NonNull
  public final SpecialistInfoBar2Binding loSpecialist;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTab tab;

  private AdapterSpecialistColumnBinding(@NonNull LinearLayout rootView,
      @NonNull SpecialistInfoBar2Binding loSpecialist, @NonNull RecyclerView recyclerView,
      @NonNull CustomTab tab) {
    this.rootView = rootView;
    this.loSpecialist = loSpecialist;
    this.recyclerView = recyclerView;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialistColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialistColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind gets the layout root; the optional addView attaches
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_specialist_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialistColumnBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A break leaves the block with id naming the view that was not found.
    missingId: {
      id = R.id.lo_specialist;
      View loSpecialist = rootView.findViewById(id);
      if (loSpecialist == null) {
        break missingId;
      }
      // The nested bind runs before recycler_view and tab are looked up. Anything it throws leaves
      // this method at this point, not through the missing-ID path below.
      SpecialistInfoBar2Binding binding_loSpecialist = SpecialistInfoBar2Binding.bind(loSpecialist);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab;
      CustomTab tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new AdapterSpecialistColumnBinding((LinearLayout) rootView, binding_loSpecialist,
          recyclerView, tab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
