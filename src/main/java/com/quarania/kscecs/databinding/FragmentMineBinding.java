/*
 * Binds the fragment_mine layout, whose root is a ScrollView, to ten child references: a
 * ConstraintLayout, a Button, a CardView, five ImageViews, a MenuLayout and a TextView. inflate
 * builds the tree and passes it to bind, which must find every child before the private
 * constructor runs. The first absent ID ends with a NullPointerException naming that view. A
 * returned instance therefore has all its fields non-null, and they stay fixed for its lifetime.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.MenuLayout;

public final class FragmentMineBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Typed as a ConstraintLayout despite the btn prefix, so it offers container methods, not
     * Button methods.
     */
    @NonNull
    public final ConstraintLayout btnLoginOrPersonalInfo;

    @NonNull
    public final Button btnSettings;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivOrganizationUser;

    @NonNull
    public final ImageView ivSpecialist;

    @NonNull
    public final ImageView ivThird;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final MenuLayout menuLayout;

    @NonNull
    public final TextView tvName;

    /**
     * Five consecutive ImageView parameters share one type, so bind must pass them in this exact
     * order; a swap would compile and silently bind the wrong image.
     */
    private FragmentMineBinding(@NonNull ScrollView rootView,
                                @NonNull ConstraintLayout btnLoginOrPersonalInfo,
                                @NonNull Button btnSettings,
                                @NonNull CardView cardView,
                                @NonNull ImageView ivAvatar,
                                @NonNull ImageView ivOrganizationUser,
                                @NonNull ImageView ivSpecialist,
                                @NonNull ImageView ivThird,
                                @NonNull ImageView ivVip,
                                @NonNull MenuLayout menuLayout,
                                @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnLoginOrPersonalInfo = btnLoginOrPersonalInfo;
        this.btnSettings = btnSettings;
        this.cardView = cardView;
        this.ivAvatar = ivAvatar;
        this.ivOrganizationUser = ivOrganizationUser;
        this.ivSpecialist = ivSpecialist;
        this.ivThird = ivThird;
        this.ivVip = ivVip;
        this.menuLayout = menuLayout;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Covariant override: callers get the ScrollView type directly instead of the plain View
        // declared by ViewBinding.
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes get no container to resolve
        // against and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is handed to the inflater only for layout parameters; false keeps it from
        // attaching, which is done below if requested.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every failed lookup stores its ID and breaks to the throw after the
        // block, so the return runs only when all ten views were found.
        missingId:
        {
            // findViewById searches rootView and its descendants, so each view can be nested
            // anywhere in the layout.
            ConstraintLayout btnLoginOrPersonalInfo = rootView.findViewById(R.id.btn_login_or_personal_info);
            if (btnLoginOrPersonalInfo == null) {
                id = R.id.btn_login_or_personal_info;
                break missingId;
            }
            Button btnSettings = rootView.findViewById(R.id.btn_settings);
            if (btnSettings == null) {
                id = R.id.btn_settings;
                break missingId;
            }
            CardView cardView = rootView.findViewById(R.id.card_view);
            if (cardView == null) {
                id = R.id.card_view;
                break missingId;
            }
            // Example: with the first three views found and iv_avatar absent, id becomes
            // R.id.iv_avatar and the six later lookups are skipped, so only iv_avatar is reported.
            ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
            if (ivAvatar == null) {
                id = R.id.iv_avatar;
                break missingId;
            }
            ImageView ivOrganizationUser = rootView.findViewById(R.id.iv_organization_user);
            if (ivOrganizationUser == null) {
                id = R.id.iv_organization_user;
                break missingId;
            }
            ImageView ivSpecialist = rootView.findViewById(R.id.iv_specialist);
            if (ivSpecialist == null) {
                id = R.id.iv_specialist;
                break missingId;
            }
            ImageView ivThird = rootView.findViewById(R.id.iv_third);
            if (ivThird == null) {
                id = R.id.iv_third;
                break missingId;
            }
            ImageView ivVip = rootView.findViewById(R.id.iv_vip);
            if (ivVip == null) {
                id = R.id.iv_vip;
                break missingId;
            }
            MenuLayout menuLayout = rootView.findViewById(R.id.menu_layout);
            if (menuLayout == null) {
                id = R.id.menu_layout;
                break missingId;
            }
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                id = R.id.tv_name;
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a ScrollView, and the
            // arguments must follow the constructor's order.
            return new FragmentMineBinding((ScrollView) rootView, btnLoginOrPersonalInfo, btnSettings,
                    cardView, ivAvatar, ivOrganizationUser, ivSpecialist, ivThird, ivVip, menuLayout,
                    tvName);
        }
        // Converts the stored numeric ID to its resource name so the message identifies which view
        // the layout is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
