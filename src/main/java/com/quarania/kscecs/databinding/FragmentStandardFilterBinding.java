/*
 * Gives typed access to the views of the fragment_standard_filter layout: a confirm button and
 * three checkboxes under a LinearLayout root. inflate creates the tree and forwards its root to
 * bind. bind finds each view by id and builds the binding, or throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class FragmentStandardFilterBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbState0;

  @NonNull
  public final CheckBox cbState1;

  @NonNull
  public final CheckBox cbState2;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private FragmentStandardFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull CheckBox cbState0, @NonNull CheckBox cbState1,
      @NonNull CheckBox cbState2) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbState0 = cbState0;
    this.cbState1 = cbState1;
    this.cbState2 = cbState2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandardFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; passing false keeps the result the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_standard_filter, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checked in the order btn_confirm, cb_state_0, cb_state_1, cb_state_2. For example, if only
    // cb_state_1 were absent, the first two lookups would succeed and cb_state_1 would be the id
    // reported.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_state_0;
      CheckBox cbState0 = rootView.findViewById(id);
      if (cbState0 == null) {
        break missingId;
      }

      id = R.id.cb_state_1;
      CheckBox cbState1 = rootView.findViewById(id);
      if (cbState1 == null) {
        break missingId;
      }

      id = R.id.cb_state_2;
      CheckBox cbState2 = rootView.findViewById(id);
      if (cbState2 == null) {
        break missingId;
      }

      return new FragmentStandardFilterBinding((LinearLayout) rootView, btnConfirm, cbState0,
          cbState1, cbState2);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
