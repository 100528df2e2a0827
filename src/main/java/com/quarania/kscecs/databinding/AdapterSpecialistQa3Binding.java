/*
 * Binds the adapter_specialist_qa_3 layout, whose only required child is a TextView under a
 * LinearLayout root. The inflate overloads delegate to bind, which throws NullPointerException
 * naming text_view when it is missing.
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

public final class AdapterSpecialistQa3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private AdapterSpecialistQa3Binding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialistQa3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialistQa3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches through addView only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_specialist_qa_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialistQa3Binding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the null check and the exception sit
    // inline and use R.id.text_view directly for the message.
    TextView textView = rootView.findViewById(R.id.text_view);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayout.
    return new AdapterSpecialistQa3Binding((LinearLayout) rootView, textView);
  }
}
