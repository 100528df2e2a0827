/*
 * Binds the item_third_party_standard_page layout, a LinearLayout with an ImageView under
 * image_view and a TextView under tv_page. The inflate methods load the layout and delegate to
 * bind. bind returns an instance only when both ids resolve and otherwise throws with the missing
 * resource name.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ItemThirdPartyStandardPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type comes from bind's cast, so a root of another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvPage;

  private ItemThirdPartyStandardPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdPartyStandardPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdPartyStandardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_third_party_standard_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdPartyStandardPageBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the missing view, e.g. "com.quarania.kscecs:id/tv_page" in the message.
    missingId: {
      // image_view is resolved first, so a tree missing both views reports image_view.
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = rootView.findViewById(id);
      if (tvPage == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root view is not a LinearLayout.
      return new ItemThirdPartyStandardPageBinding((LinearLayout) rootView, imageView, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Built from the fixed prefix and the resource name of the id at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
