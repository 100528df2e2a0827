/*
 * Binds the pop_book_list_screen layout, a LinearLayout with confirm and reset Buttons and a
 * FlowTagLayout. inflate loads the layout and calls bind. bind resolves the three views in order
 * and builds the instance only when all are present, so a missing view becomes a
 * NullPointerException naming its id.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.book.tagview.FlowTagLayout;

public final class PopBookListScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReset;

  /**
   * The FlowTagLayout lookup is assigned to that class, so a view of another class under
   * mFlowTagLayout throws ClassCastException rather than breaking out.
   */
  @NonNull
  public final FlowTagLayout mFlowTagLayout;

  private PopBookListScreenBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button btnReset, @NonNull FlowTagLayout mFlowTagLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.mFlowTagLayout = mFlowTagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBookListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBookListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is attached only by the addView below. When attachToParent is true, a null parent
    // throws there.
    View root = inflater.inflate(R.layout.pop_book_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBookListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Order is confirm, reset, tag layout, and the first missing one is the id named in the error.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.mFlowTagLayout;
      FlowTagLayout mFlowTagLayout = rootView.findViewById(id);
      if (mFlowTagLayout == null) {
        break missingId;
      }

      // If the top view is not a LinearLayout, ClassCastException is thrown here.
      return new PopBookListScreenBinding((LinearLayout) rootView, btnConfirm, btnReset,
          mFlowTagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
