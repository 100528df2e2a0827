/*
 * Gives typed access to a layout whose root is a single TextView. Both inflate overloads lead into
 * bind, which only null-checks the root and casts it.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class AdapterClassificationLeftBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AdapterClassificationLeftBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClassificationLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClassificationLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the addView below is the only way the root gets attached,
    // so passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_classification_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClassificationLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // The cast throws ClassCastException if the root view is not a TextView.
    return new AdapterClassificationLeftBinding((TextView) rootView);
  }
}
