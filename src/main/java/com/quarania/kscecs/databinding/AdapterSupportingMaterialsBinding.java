/*
 * Binds the adapter_supporting_materials layout: a LinearLayout root containing a nested
 * RecyclerView and a specialist bar. The bar is wrapped in its own SpecialistInfoBarBinding.
 * inflate builds the tree and passes it to bind. bind finds the bar's root view, binds it through
 * SpecialistInfoBarBinding, then finds the list. Callers reach the bar's views through
 * loSpecialist and the nested list through recyclerView. A missing view makes bind throw a
 * NullPointerException naming its id.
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

public final class AdapterSupportingMaterialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view. The bar's children are reached through this nested
   * holder's own fields.
   */
  @NonNull
  public final SpecialistInfoBarBinding loSpecialist;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after the bar has been bound and the list found.
   */
  private AdapterSupportingMaterialsBinding(@NonNull LinearLayout rootView,
      @NonNull SpecialistInfoBarBinding loSpecialist, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loSpecialist = loSpecialist;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSupportingMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSupportingMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters. It is then added
    // manually when requested, and a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_supporting_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSupportingMaterialsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // lo_specialist is checked first, then recycler_view. The block exits at the first null with
    // id naming that lookup.
    missingId: {
      id = R.id.lo_specialist;
      // Found as a plain View because it is handed on to another binding's bind instead of being
      // stored directly.
      View loSpecialist = rootView.findViewById(id);
      if (loSpecialist == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates from here, before recycler_view is
      // searched.
      SpecialistInfoBarBinding binding_loSpecialist = SpecialistInfoBarBinding.bind(loSpecialist);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws a ClassCastException for any other root
      // class.
      return new AdapterSupportingMaterialsBinding((LinearLayout) rootView, binding_loSpecialist,
          recyclerView);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
