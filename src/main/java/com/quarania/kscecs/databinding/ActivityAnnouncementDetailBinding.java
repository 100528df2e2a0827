/*
 * Wraps the activity_announcement_detail layout, exposing its root LinearLayout, an ImageButton, a
 * Button and six TextViews as public final fields. The inflate overloads inflate that layout,
 * optionally add it to a parent, and hand the root to bind; bind can also take a root inflated
 * elsewhere. bind resolves all eight children in field-name order and constructs the object only
 * when none is missing; otherwise it throws with the resource name of the first missing id.
 * Because the fields are final and set only through bind, every view a caller reads belongs to the
 * same inflated tree.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityAnnouncementDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnStandard;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDepartment;

    /**
     * tvDepartment2 is a separate view with its own id, tv_department2, and is looked up right
     * after tv_department.
     */
    @NonNull
    public final TextView tvDepartment2;

    @NonNull
    public final TextView tvNo;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow field-name order, and all but two are TextViews, so the argument order in
     * bind is the only thing that pairs each TextView with its field.
     */
    private ActivityAnnouncementDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull Button btnStandard, @NonNull TextView tvContent,
            @NonNull TextView tvDate, @NonNull TextView tvDepartment,
            @NonNull TextView tvDepartment2, @NonNull TextView tvNo, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnStandard = btnStandard;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvDepartment = tvDepartment;
        this.tvDepartment2 = tvDepartment2;
        this.tvNo = tvNo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and without container-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_announcement_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnnouncementDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_standard;
            Button btnStandard = rootView.findViewById(id);
            if (btnStandard == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_department;
            TextView tvDepartment = rootView.findViewById(id);
            if (tvDepartment == null) {
                break missingId;
            }

            id = R.id.tv_department2;
            TextView tvDepartment2 = rootView.findViewById(id);
            if (tvDepartment2 == null) {
                break missingId;
            }

            // The id resource is tv_no_, with a trailing underscore, while the field is tvNo; a
            // layout that renamed the id to tv_no would fail this lookup.
            id = R.id.tv_no_;
            TextView tvNo = rootView.findViewById(id);
            if (tvNo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityAnnouncementDetailBinding((LinearLayout) rootView, btnBack,
                    btnStandard, tvContent, tvDate, tvDepartment, tvDepartment2, tvNo, tvTitle);
        }
        // Only the first missing id reaches the message, since the block is left at the first
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
