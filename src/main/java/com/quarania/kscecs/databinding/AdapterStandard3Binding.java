/*
 * Binds the adapter_standard_3 layout, whose LinearLayout root holds a date and a name text view.
 * inflate builds the tree and passes the root to bind. bind checks both children and returns a
 * holder that exposes them as public fields. A missing child ends in a NullPointerException that
 * names its id.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterStandard3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind, so both text views are known to be non-null.
   */
  private AdapterStandard3Binding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStandard3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStandard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the row the parent's
    // layout parameters without attaching it twice. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.adapter_standard_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStandard3Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, leaves the block with its id.
    int id;
    // tv_date is checked before tv_name. If both are missing, the message names tv_date, because
    // the block exits at the first failure.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if bind receives a view of
      // another type.
      return new AdapterStandard3Binding((LinearLayout) rootView, tvDate, tvName);
    }
    // id still holds the failed lookup, and its resource name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
