/*
 * Binds the personal info layout, a LinearLayout root holding a back button, an avatar ImageView,
 * a LinearLayout held as btnChangeAvatar, a top FrameLayout and five TextViews. inflate builds
 * R.layout.activity_personal_info and passes it to bind. bind looks up the nine children by id in
 * a fixed order and constructs the binding only when every lookup succeeds.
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

public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed LinearLayout, so the element with id btn_change_avatar must be a LinearLayout or a
   * subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnChangeAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FrameLayout loTop;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSex;

  /**
   * Private; only bind constructs it, after checking each view for null.
   */
  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnChangeAvatar,
      @NonNull ImageView ivAvatar, @NonNull FrameLayout loTop, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvNickName, @NonNull TextView tvPhone,
      @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeAvatar = btnChangeAvatar;
    this.ivAvatar = ivAvatar;
    this.loTop = loTop;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvSex = tvSex;
  }

  /**
   * Exposes the private root typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are resolved for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind; attaching is done
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // id always holds the id just tried, so a break leaves the failing id; e.g. if iv_avatar is
    // missing, btn_back and btn_change_avatar pass and id stays R.id.iv_avatar.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_avatar;
      LinearLayout btnChangeAvatar = rootView.findViewById(id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lo_top;
      FrameLayout loTop = rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      // Reached after all nine lookups succeed; the cast requires the root view itself to be a
      // LinearLayout.
      return new ActivityPersonalInfoBinding((LinearLayout) rootView, btnBack, btnChangeAvatar,
          ivAvatar, loTop, tvEmail, tvName, tvNickName, tvPhone, tvSex);
    }
    // Only the first missing view is reported, by its full resource name rather than its integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
