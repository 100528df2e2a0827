/*
 * Binds the activity_try_app layout: a LinearLayout root with a back button, an etSearch TextView,
 * a FrameLayout container, three image-and-text step pairs and two plain step-line views. inflate
 * builds the tree, and bind fetches the eleven children by id in order, throwing at the first
 * missing one. So every field of a built instance is set.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

@SuppressWarnings("all")
public final class ActivityTryAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Declared as TextView. The view with id et_search may be any TextView subclass, since bind
   * casts it only to TextView.
   */
  @NonNull
  public final TextView etSearch;

  /**
   * Only the container itself is bound; views later placed inside it are not tracked by this
   * object.
   */
  @NonNull
  public final FrameLayout mFragmentContainer;

  @NonNull
  public final ImageView mStep1ImageView;

  @NonNull
  public final TextView mStep1TextView;

  @NonNull
  public final ImageView mStep2ImageView;

  @NonNull
  public final TextView mStep2TextView;

  @NonNull
  public final ImageView mStep3ImageView;

  @NonNull
  public final TextView mStep3TextView;

  /**
   * Typed as plain View, so bind stores whatever view has the id mStepLine1 without a cast.
   */
  @NonNull
  public final View mStepLine1;

  @NonNull
  public final View mStepLine2;

  /**
   * The argument order matches the order of lookups in bind.
   */
  private ActivityTryAppBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView etSearch, @NonNull FrameLayout mFragmentContainer,
      @NonNull ImageView mStep1ImageView, @NonNull TextView mStep1TextView,
      @NonNull ImageView mStep2ImageView, @NonNull TextView mStep2TextView,
      @NonNull ImageView mStep3ImageView, @NonNull TextView mStep3TextView,
      @NonNull View mStepLine1, @NonNull View mStepLine2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.mFragmentContainer = mFragmentContainer;
    this.mStep1ImageView = mStep1ImageView;
    this.mStep1TextView = mStep1TextView;
    this.mStep2ImageView = mStep2ImageView;
    this.mStep2TextView = mStep2TextView;
    this.mStep3ImageView = mStep3ImageView;
    this.mStep3TextView = mStep3TextView;
    this.mStepLine1 = mStepLine1;
    this.mStepLine2 = mStepLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTryAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTryAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise parent.addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_try_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTryAppBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    // Lookups go btn_back, et_search, mFragmentContainer, the three image and text step views,
    // then the two step lines. If mStep2TextView and mStepLine1 are both absent, the error names
    // mStep2TextView.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = (ImageButton) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.et_search;
      TextView etSearch = (TextView) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.mFragmentContainer;
      FrameLayout mFragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (mFragmentContainer == null) {
        break missingId;
      }

      id = R.id.mStep1ImageView;
      ImageView mStep1ImageView = (ImageView) rootView.findViewById(id);
      if (mStep1ImageView == null) {
        break missingId;
      }

      id = R.id.mStep1TextView;
      TextView mStep1TextView = (TextView) rootView.findViewById(id);
      if (mStep1TextView == null) {
        break missingId;
      }

      id = R.id.mStep2ImageView;
      ImageView mStep2ImageView = (ImageView) rootView.findViewById(id);
      if (mStep2ImageView == null) {
        break missingId;
      }

      id = R.id.mStep2TextView;
      TextView mStep2TextView = (TextView) rootView.findViewById(id);
      if (mStep2TextView == null) {
        break missingId;
      }

      id = R.id.mStep3ImageView;
      ImageView mStep3ImageView = (ImageView) rootView.findViewById(id);
      if (mStep3ImageView == null) {
        break missingId;
      }

      id = R.id.mStep3TextView;
      TextView mStep3TextView = (TextView) rootView.findViewById(id);
      if (mStep3TextView == null) {
        break missingId;
      }

      id = R.id.mStepLine1;
      // There is no cast here, so this lookup can only fail by returning null.
      View mStepLine1 = rootView.findViewById(id);
      if (mStepLine1 == null) {
        break missingId;
      }

      id = R.id.mStepLine2;
      View mStepLine2 = rootView.findViewById(id);
      if (mStepLine2 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups are non-null. The cast of rootView to LinearLayout
      // throws ClassCastException for any other root type.
      return new ActivityTryAppBinding((LinearLayout) rootView, btnBack, etSearch,
          mFragmentContainer, mStep1ImageView, mStep1TextView, mStep2ImageView, mStep2TextView,
          mStep3ImageView, mStep3TextView, mStepLine1, mStepLine2);
    }
    // id still holds the lookup that broke out, so the message names exactly that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
