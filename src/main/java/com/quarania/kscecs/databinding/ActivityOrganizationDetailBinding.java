/*
 * Gives an organization detail screen typed access to its back button, a RecyclerView and two
 * TextViews under a LinearLayout root. inflate builds R.layout.activity_organization_detail and
 * passes the root to bind, which finds the four children by id and constructs the binding. bind
 * can also be called on a tree built elsewhere, provided that tree holds these ids and has a
 * LinearLayout root.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityOrganizationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView rvRelated;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes from bind with all four children already checked for null.
   */
  private ActivityOrganizationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RecyclerView rvRelated, @NonNull TextView tvIntro,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvRelated = rvRelated;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached and its XML layout attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_organization_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // id keeps the last id tried, so on a break it names the missing view; e.g. with rv_related
    // absent, btn_back passes and the break leaves id at R.id.rv_related.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_related;
      RecyclerView rvRelated = rootView.findViewById(id);
      if (rvRelated == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The unchecked cast requires the bound root itself to be a LinearLayout.
      return new ActivityOrganizationDetailBinding((LinearLayout) rootView, btnBack, rvRelated,
          tvIntro, tvName);
    }
    // Only the first absent view is reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
