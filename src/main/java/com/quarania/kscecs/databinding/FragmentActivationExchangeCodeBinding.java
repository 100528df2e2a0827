/*
 * Gives typed access to the fragment_activation_exchange_code layout: a text view, an EditText, a
 * RecyclerView and a SwipeRefreshLayout under a LinearLayout root. inflate creates the tree and
 * passes it to bind. bind looks the four ids up in order and throws a NullPointerException naming
 * the first one missing. A binding is built only when all four are present, so each field is
 * non-null.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

/**
 * 激活码
 */
public final class FragmentActivationExchangeCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mActiveTextView;

  @NonNull
  public final EditText mCodeEditText;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Private, so bind is the only place instances are created, after every null check.
   */
  private FragmentActivationExchangeCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mActiveTextView, @NonNull EditText mCodeEditText,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout) {
    this.rootView = rootView;
    this.mActiveTextView = mActiveTextView;
    this.mCodeEditText = mCodeEditText;
    this.mRecyclerView = mRecyclerView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationExchangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent drops the root's XML layout params and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationExchangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done without attaching. addView below handles it, and a null parent with
    // attachToParent true would throw there.
    View root = inflater.inflate(R.layout.fragment_activation_exchange_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationExchangeCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.mActiveTextView;
      TextView mActiveTextView = rootView.findViewById(R.id.mActiveTextView);
      if (mActiveTextView == null) {
        break missingId;
      }

      id = R.id.mCodeEditText;
      EditText mCodeEditText = rootView.findViewById(R.id.mCodeEditText);
      if (mCodeEditText == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      // The result is cast to SwipeRefreshLayout, so a view with this id of another type throws
      // ClassCastException rather than counting as missing.
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root that is not a LinearLayout fails the
      // cast.
      return new FragmentActivationExchangeCodeBinding((LinearLayout) rootView, mActiveTextView,
          mCodeEditText, mRecyclerView, mSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
