/*
 * Binds the organization user layout: a back button, eight ImageViews named mark0 to mark7 and one
 * TextView, all under a LinearLayout root. inflate creates the tree from
 * R.layout.activity_organization_user and delegates to bind. bind checks the ten child lookups in
 * order and builds the binding only when every one succeeds. The mark views are separate fields
 * rather than an array, so code that needs them by index has to map each index to its field
 * itself.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityOrganizationUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * mark0 to mark7 map to the ids mark_0 to mark_7 in that order; adding another needs a field, a
   * constructor parameter, a lookup in bind and an argument in its return call.
   */
  @NonNull
  public final ImageView mark0;

  @NonNull
  public final ImageView mark1;

  @NonNull
  public final ImageView mark2;

  @NonNull
  public final ImageView mark3;

  @NonNull
  public final ImageView mark4;

  @NonNull
  public final ImageView mark5;

  @NonNull
  public final ImageView mark6;

  @NonNull
  public final ImageView mark7;

  @NonNull
  public final TextView tvOrganization;

  /**
   * Private; the call in bind must pass arguments in this order, and the eight ImageView
   * parameters share one type, so a swap would compile without error.
   */
  private ActivityOrganizationUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageView mark0, @NonNull ImageView mark1,
      @NonNull ImageView mark2, @NonNull ImageView mark3, @NonNull ImageView mark4,
      @NonNull ImageView mark5, @NonNull ImageView mark6, @NonNull ImageView mark7,
      @NonNull TextView tvOrganization) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.mark0 = mark0;
    this.mark1 = mark1;
    this.mark2 = mark2;
    this.mark3 = mark3;
    this.mark4 = mark4;
    this.mark5 = mark5;
    this.mark6 = mark6;
    this.mark7 = mark7;
    this.tvOrganization = tvOrganization;
  }

  /**
   * Returns the stored root typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's own layout attributes are not resolved against any container, and
    // the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, so
    // bind searches the right tree; the add follows separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_organization_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Each lookup sets id first, so on a break id identifies the missing view; e.g. if mark_3 is
    // absent, mark_0 to mark_2 pass and id is left at R.id.mark_3.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.mark_0;
      ImageView mark0 = rootView.findViewById(id);
      if (mark0 == null) {
        break missingId;
      }

      id = R.id.mark_1;
      ImageView mark1 = rootView.findViewById(id);
      if (mark1 == null) {
        break missingId;
      }

      id = R.id.mark_2;
      ImageView mark2 = rootView.findViewById(id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.mark_3;
      ImageView mark3 = rootView.findViewById(id);
      if (mark3 == null) {
        break missingId;
      }

      id = R.id.mark_4;
      ImageView mark4 = rootView.findViewById(id);
      if (mark4 == null) {
        break missingId;
      }

      id = R.id.mark_5;
      ImageView mark5 = rootView.findViewById(id);
      if (mark5 == null) {
        break missingId;
      }

      id = R.id.mark_6;
      ImageView mark6 = rootView.findViewById(id);
      if (mark6 == null) {
        break missingId;
      }

      id = R.id.mark_7;
      ImageView mark7 = rootView.findViewById(id);
      if (mark7 == null) {
        break missingId;
      }

      id = R.id.tv_organization;
      TextView tvOrganization = rootView.findViewById(id);
      if (tvOrganization == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null; the root cast throws
      // ClassCastException if the bound view is not a LinearLayout.
      return new ActivityOrganizationUserBinding((LinearLayout) rootView, btnBack, mark0, mark1,
          mark2, mark3, mark4, mark5, mark6, mark7, tvOrganization);
    }
    // Resolves the failed id to its resource name for the message; only the first missing view is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
