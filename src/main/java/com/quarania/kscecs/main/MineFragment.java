/*
 * Shows the user's profile header and a menu whose numbered entries open account screens, with the
 * User singleton as the shared state behind every view. changeLoginState redraws the avatar, name,
 * role icons and role-dependent menu entries from that singleton. getCounts fetches per-user
 * numbers for the menu badges. On first view creation checkAutoLogin restores a session from a
 * user id kept in SharedPreferences by fetching that user's details. onResume and onHiddenChanged
 * run the redraw and count fetch again, so changes made in the screens opened from here appear on
 * return.
 */
package com.quarania.kscecs.main;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.ActivationActivity;
import com.quarania.kscecs.mine.MyAnsweredQuestionsActivity;
import com.quarania.kscecs.mine.MyAttachmentsActivity;
import com.quarania.kscecs.mine.MyBooksActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.mine.MyFavoritesActivity;
import com.quarania.kscecs.mine.MyMaterialsActivity;
import com.quarania.kscecs.mine.MyMediasActivity;
import com.quarania.kscecs.mine.MyNotesActivity;
import com.quarania.kscecs.mine.MyOppugningsActivity;
import com.quarania.kscecs.mine.MyOrdersActivity;
import com.quarania.kscecs.mine.MyQuestionsActivity;
import com.quarania.kscecs.mine.MyServiceActivity;
import com.quarania.kscecs.mine.MyStandardsActivity;
import com.quarania.kscecs.mine.MyTryAppActivity;
import com.quarania.kscecs.mine.MyUnansweredQuestionsActivity;
import com.quarania.kscecs.mine.OrganizationUserActivity;
import com.quarania.kscecs.mine.PersonalInfoActivity;
import com.quarania.kscecs.mine.SettingsActivity;
import com.quarania.kscecs.mylibrary.MenuLayout;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;

/**
 * Acts as its own listener for the two header buttons and for the menu, so all navigation from
 * this screen goes through onClick and onMenuClick.
 */
public class MineFragment extends Fragment implements View.OnClickListener, MenuLayout.OnMenuClickListener {

    private ImageView avatarIv;
    private TextView nameTv;
    /**
     * Role icons next to the name; changeLoginState shows or hides each one from the matching User
     * flag.
     */
    private View vipIcon;
    private View specialistIcon;
    private View organizationUserIcon;
    private View thirdIcon;
    /**
     * Entries are addressed by position index, and onMenuClick, getCounts and changeLoginState all
     * use the same indexes (0, 8, 13, 14, 16), so reordering the menu means updating all three.
     */
    private MenuLayout menu;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        avatarIv = view.findViewById(R.id.iv_avatar);
        nameTv = view.findViewById(R.id.tv_name);
        view.findViewById(R.id.btn_login_or_personal_info).setOnClickListener(this);
        view.findViewById(R.id.btn_settings).setOnClickListener(this);
        vipIcon = view.findViewById(R.id.iv_vip);
        specialistIcon = view.findViewById(R.id.iv_specialist);
        organizationUserIcon = view.findViewById(R.id.iv_organization_user);
        thirdIcon = view.findViewById(R.id.iv_third);
        menu = view.findViewById(R.id.menu_layout);
        menu.setOnMenuClickListener(this);

        // Runs only after every view field is looked up, because checkAutoLogin calls
        // changeLoginState, which writes to those views immediately.
        checkAutoLogin();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.btn_login_or_personal_info:
                // The one button opens either login or the profile, decided at click time from the
                // singleton rather than from what the header currently shows.
                if (User.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onMenuClick(int position) {
        // Positions must match the order of entries in the menu layout; a position outside 0 to 16
        // falls through and opens nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), MyCartActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), MyServiceActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MyOrdersActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), MyFavoritesActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), MyNotesActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), ActivationActivity.class));
                break;
            case 6:
                startActivity(new Intent(getActivity(), MyTryAppActivity.class));
                break;
            case 7:
                startActivity(new Intent(getActivity(), MyStandardsActivity.class));
                break;
            case 8:
                startActivity(new Intent(getActivity(), MyQuestionsActivity.class));
                break;
            case 9:
                startActivity(new Intent(getActivity(), MyBooksActivity.class));
                break;
            case 10:
                startActivity(new Intent(getActivity(), MyMediasActivity.class));
                break;
            case 11:
                startActivity(new Intent(getActivity(), MyAttachmentsActivity.class));
                break;
            case 12:
                startActivity(new Intent(getActivity(), MyMaterialsActivity.class));
                break;
            case 13:
                startActivity(new Intent(getActivity(), MyUnansweredQuestionsActivity.class));
                break;
            case 14:
                startActivity(new Intent(getActivity(), MyAnsweredQuestionsActivity.class));
                break;
            case 15:
                startActivity(new Intent(getActivity(), MyOppugningsActivity.class));
                break;
            case 16:
                startActivity(new Intent(getActivity(), OrganizationUserActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume so that a login, logout or profile edit done in an activity
        // launched from here shows on return.
        changeLoginState();
        getCounts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide and show gets no onResume, so counts are refreshed here
        // when it becomes visible again.
        if (!hidden)
            getCounts();
    }

    /**
     * Fetches badge counts for the current user id and writes them to position 0 (cart), 8
     * (questions) and 13 (unanswered questions); when nobody is logged in no request is sent.
     */
    private void getCounts() {
        if (!User.getInstance().isLoggedIn())
            return;
        RequestHelper.app_request.request(
                "homePage/searchUserNumApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .getMap(),
                MineCountEntity.class,
                (errorCode, errorMsg, entity) -> {
                    // Any non-zero errorCode leaves the existing badges unchanged.
                    if (errorCode != 0)
                        return;
                    // Only positive counts produce a badge: a shoppingNum of 3 sets 3 on position
                    // 0, while 0 or a negative value hides it.
                    if (entity.getShoppingNum() > 0)
                        menu.setNum(0, entity.getShoppingNum());
                    else
                        menu.hideNum(0);
                    if (entity.getAskNum() > 0) {
                        menu.setNum(8, entity.getAskNum());
                    } else {
                        menu.hideNum(8);
                    }
                    if (entity.getReplyNum() > 0)
                        menu.setNum(13, entity.getReplyNum());
                    else
                        menu.hideNum(13);
                }
        );
    }

    /**
     * Draws the current state first so the screen is correct while any request is pending; if the
     * singleton is already logged in, only the counts are fetched.
     */
    private void checkAutoLogin() {
        changeLoginState();
        if (User.getInstance().isLoggedIn()) {
            getCounts();
            return;
        }
        SharedPreferences sp = getActivity().getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        String userId = sp.getString(SpNames.STRING_USER_ID.getName(), null);

        // A null or empty stored id means there is no earlier session, so the logged-out header
        // from the first changeLoginState call stays.
        if (TextUtils.isEmpty(userId))
            return;
        RequestHelper.app_request.request(
                "homePage/searchUserDetailApp",
                new ParamHelper().put("userId", userId).getMap(),
                UserEntity.class,
                (errorCode, errorMsg, entity) -> {
                    // The singleton is filled only on success; on failure the user stays logged
                    // out and the stored id is left in place for the next attempt.
                    if (errorCode == 0) {
                        User.getInstance().setFromUserEntity(entity);
                        // Redraws and fetches counts again because the first changeLoginState ran
                        // before the user was known.
                        changeLoginState();
                        getCounts();
                    }

                }
        );
    }

    /**
     * Both branches set the avatar, name, menu clickability, entries 13, 14 and 16 and all four
     * role icons, so repeated calls after a login or logout leave none of these stale.
     */
    private void changeLoginState() {
        if (User.getInstance().isLoggedIn()) {
            // The launcher icon is shown as the placeholder while the avatar URL loads.
            Glide.with(avatarIv)
                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                    .load(User.getInstance().getAvatarUrl())
                    .into(avatarIv);
            nameTv.setText(User.getInstance().getName());
            menu.setClickable(true);
            // Entries 13 and 14 (unanswered and answered questions) are shown only to specialists,
            // and entry 16 (organization user) only to organization users.
            if (User.getInstance().isSpecialist()) {
                menu.setVisibility(13, View.VISIBLE);
                menu.setVisibility(14, View.VISIBLE);
            } else {
                menu.setVisibility(13, View.GONE);
                menu.setVisibility(14, View.GONE);
            }
            if (User.getInstance().isOrganizationUser())
                menu.setVisibility(16, View.VISIBLE);
            else
                menu.setVisibility(16, View.GONE);
            vipIcon.setVisibility(User.getInstance().isVip() ? View.VISIBLE : View.GONE);
            specialistIcon.setVisibility(User.getInstance().isSpecialist() ? View.VISIBLE : View.GONE);
            organizationUserIcon.setVisibility(User.getInstance().isOrganizationUser() ? View.VISIBLE : View.GONE);
            thirdIcon.setVisibility(User.getInstance().isThird() ? View.VISIBLE : View.GONE);
        } else {
            avatarIv.setImageResource(R.mipmap.ic_launcher);
            nameTv.setText(R.string.login);
            // While logged out the menu is passed setClickable(false), and hideNum is called with
            // no position, unlike the per-position calls in getCounts.
            menu.setClickable(false);
            menu.hideNum();
            menu.setVisibility(13, View.GONE);
            menu.setVisibility(14, View.GONE);
            menu.setVisibility(16, View.GONE);
            vipIcon.setVisibility(View.GONE);
            specialistIcon.setVisibility(View.GONE);
            organizationUserIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
        }
    }
}
