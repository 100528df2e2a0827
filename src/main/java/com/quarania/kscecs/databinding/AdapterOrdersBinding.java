/*
 * Binds the adapter_orders layout, whose root is a CardView holding a RecyclerView, four TextViews
 * and two plain Views. inflate produces the tree and passes it to bind. bind resolves the seven
 * child IDs one by one and constructs the binding only when all of them are present. The
 * RecyclerView field is only a reference; this class sets neither an adapter nor a layout manager
 * on it.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the
 * views within them.
 */
public final class AdapterOrdersBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CardView, matching the cast applied in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View vLine0;

  @NonNull
  public final View vLine1;

  private AdapterOrdersBinding(@NonNull CardView rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDate, @NonNull TextView tvOrderNo, @NonNull TextView tvOrderState,
      @NonNull TextView tvPrice, @NonNull View vLine0, @NonNull View vLine1) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvDate = tvDate;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderState = tvOrderState;
    this.tvPrice = tvPrice;
    this.vLine0 = vLine0;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated on its own and not attached. Use the three-argument
    // form to get parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // Looks up tv_order_no_, trailing underscore included. A null result here leaves id at this
      // value, and the exception names it.
      id = R.id.tv_order_no_;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView tvOrderState = rootView.findViewById(id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.v_line_0;
      View vLine0 = rootView.findViewById(id);
      if (vLine0 == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = rootView.findViewById(id);
      if (vLine1 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. Any other root type throws
      // ClassCastException even when all seven views were found.
      return new AdapterOrdersBinding((CardView) rootView, recyclerView, tvDate, tvOrderNo,
          tvOrderState, tvPrice, vLine0, vLine1);
    }
    // Reachable only after a break, with id naming the first view found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
