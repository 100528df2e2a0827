/*
 * Wraps the adapter_classification_leaf layout, whose root is a single TextView, so the binding
 * holds nothing but that root. inflate creates the view and passes it to bind, which only rejects
 * null and casts.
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

public final class AdapterClassificationLeafBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AdapterClassificationLeafBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClassificationLeafBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClassificationLeafBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the TextView itself; attaching to the parent happens next
    // only when requested.
    View root = inflater.inflate(R.layout.adapter_classification_leaf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClassificationLeafBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView makes this cast throw ClassCastException.
    return new AdapterClassificationLeafBinding((TextView) rootView);
  }
}
