/*
 * Holds typed references to a ConstraintLayout row and three children found by id: a RecyclerView,
 * a TextView and a plain View. inflate builds the tree from R.layout.adapter_classification_right
 * and passes the root to bind. bind looks the children up in a fixed order and either returns a
 * binding or throws, naming the first id it could not find.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterClassificationRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLeaves;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final View vC;

  private AdapterClassificationRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLeaves, @NonNull TextView tvMiddle, @NonNull View vC) {
    this.rootView = rootView;
    this.rvLeaves = rvLeaves;
    this.tvMiddle = tvMiddle;
    this.vC = vC;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClassificationRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClassificationRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from that container while
    // keeping it detached; it is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_classification_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClassificationRightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the throw, with id still holding the id that
    // just failed. For example, if tv_middle is absent, the message names tv_middle even when v_c
    // is also absent, because v_c is never searched.
    missingId: {
      id = R.id.rv_leaves;
      RecyclerView rvLeaves = rootView.findViewById(id);
      if (rvLeaves == null) {
        break missingId;
      }

      id = R.id.tv_middle;
      TextView tvMiddle = rootView.findViewById(id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.v_c;
      View vC = rootView.findViewById(id);
      if (vC == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeed. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new AdapterClassificationRightBinding((ConstraintLayout) rootView, rvLeaves, tvMiddle,
          vC);
    }
    // getResourceName turns the failed numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
