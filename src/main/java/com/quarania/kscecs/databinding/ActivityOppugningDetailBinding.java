/*
 * Holds typed references to the views of the oppugning detail layout, so an activity can reach
 * them without repeated lookups. The layout has a LinearLayout root, one ImageButton and fifteen
 * TextViews. Instances come only from inflate or bind. inflate builds the tree from
 * R.layout.activity_oppugning_detail and passes its root to bind. bind finds each child by id and
 * hands them all to the private constructor. Field types must match the element types in the
 * layout, since each findViewById result is cast to its field type when it is assigned.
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
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityOppugningDetailBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, typed as the LinearLayout that bind
   * casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and non-null once built, because bind throws before
   * construction if any lookup returns null.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvLabelFile;

  @NonNull
  public final TextView tvLabelMail;

  @NonNull
  public final TextView tvLabelPerson;

  @NonNull
  public final TextView tvLabelPhone;

  @NonNull
  public final TextView tvLabelReason;

  @NonNull
  public final TextView tvLabelReply;

  @NonNull
  public final TextView tvLabelStandard;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the call in bind must pass arguments in this parameter order, and fourteen of them share the
   * TextView type, so a swap would still compile.
   */
  private ActivityOppugningDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView tvFile, @NonNull TextView tvLabelFile,
      @NonNull TextView tvLabelMail, @NonNull TextView tvLabelPerson,
      @NonNull TextView tvLabelPhone, @NonNull TextView tvLabelReason,
      @NonNull TextView tvLabelReply, @NonNull TextView tvLabelStandard, @NonNull TextView tvMail,
      @NonNull TextView tvPerson, @NonNull TextView tvPhone, @NonNull TextView tvReason,
      @NonNull TextView tvReply, @NonNull TextView tvStandard, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvFile = tvFile;
    this.tvLabelFile = tvLabelFile;
    this.tvLabelMail = tvLabelMail;
    this.tvLabelPerson = tvLabelPerson;
    this.tvLabelPhone = tvLabelPhone;
    this.tvLabelReason = tvLabelReason;
    this.tvLabelReply = tvLabelReply;
    this.tvLabelStandard = tvLabelStandard;
    this.tvMail = tvMail;
    this.tvPerson = tvPerson;
    this.tvPhone = tvPhone;
    this.tvReason = tvReason;
    this.tvReply = tvReply;
    this.tvStandard = tvStandard;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root detached, and its layout attributes from the XML are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityOppugningDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOppugningDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the tree bind must search; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_oppugning_detail, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a missing view throws only after the root has already joined the
    // parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants; a view of the wrong type throws
   * ClassCastException at its assignment rather than being reported as missing.
   */
  @NonNull
  public static ActivityOppugningDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block gives every failed lookup one exit, with id still holding the id that
    // failed; for example, if tv_file is absent, btn_back passes, id is set to R.id.tv_file, the
    // lookup returns null and the break leaves id at that value.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = rootView.findViewById(id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_label_file;
      TextView tvLabelFile = rootView.findViewById(id);
      if (tvLabelFile == null) {
        break missingId;
      }

      id = R.id.tv_label_mail;
      TextView tvLabelMail = rootView.findViewById(id);
      if (tvLabelMail == null) {
        break missingId;
      }

      id = R.id.tv_label_person;
      TextView tvLabelPerson = rootView.findViewById(id);
      if (tvLabelPerson == null) {
        break missingId;
      }

      id = R.id.tv_label_phone;
      TextView tvLabelPhone = rootView.findViewById(id);
      if (tvLabelPhone == null) {
        break missingId;
      }

      id = R.id.tv_label_reason;
      TextView tvLabelReason = rootView.findViewById(id);
      if (tvLabelReason == null) {
        break missingId;
      }

      id = R.id.tv_label_reply;
      TextView tvLabelReply = rootView.findViewById(id);
      if (tvLabelReply == null) {
        break missingId;
      }

      id = R.id.tv_label_standard;
      TextView tvLabelStandard = rootView.findViewById(id);
      if (tvLabelStandard == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      TextView tvMail = rootView.findViewById(id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_person;
      TextView tvPerson = rootView.findViewById(id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = rootView.findViewById(id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView must itself be a LinearLayout or
      // the cast throws ClassCastException.
      return new ActivityOppugningDetailBinding((LinearLayout) rootView, btnBack, tvFile,
          tvLabelFile, tvLabelMail, tvLabelPerson, tvLabelPhone, tvLabelReason, tvLabelReply,
          tvLabelStandard, tvMail, tvPerson, tvPhone, tvReason, tvReply, tvStandard, tvState);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
