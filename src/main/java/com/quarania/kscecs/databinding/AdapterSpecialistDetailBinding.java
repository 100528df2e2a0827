/*
 * Binds the adapter_specialist_detail layout, exposing a RecyclerView, a CustomTab and a TextView
 * under a LinearLayout root. Both inflate overloads inflate without attaching and then call bind.
 * bind returns an instance once every ID is found, or throws NullPointerException with the
 * resource name of the first ID that was not.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.CustomTab;

public final class AdapterSpecialistDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTab tab;

  @NonNull
  public final TextView tvStandard;

  private AdapterSpecialistDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CustomTab tab, @NonNull TextView tvStandard) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tab = tab;
    this.tvStandard = tvStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation so root stays the inflated layout,
    // which bind casts to LinearLayout. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_specialist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialistDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run recycler_view, tab, tv_standard. A null breaks out with id set to the failing
    // ID.
    missingId: {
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

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new AdapterSpecialistDetailBinding((LinearLayout) rootView, recyclerView, tab,
          tvStandard);
    }
    // The resource name, such as com.quarania.kscecs:id/tv_standard, makes the failure message
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
