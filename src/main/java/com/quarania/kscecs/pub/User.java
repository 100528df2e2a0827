/*
 * Keeps one process-wide copy of the signed-in user and the auth token. Both are loaded from the
 * SPUserEntity held by EasySharedPreferences when the class is first used. Each setter updates the
 * in-memory value and writes it back through that same entity with commit, so memory and stored
 * state stay the same. The getters return null or false when no user entity exists, so callers
 * never need their own null check.
 */
package com.quarania.kscecs.pub;

import android.text.TextUtils;

import com.quarania.kscecs.model.local.SPUserEntity;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.util.EasySharedPreferences;
import com.quarania.kscecs.util.MyPathUtil;

public class User {
    /**
     * Created eagerly when the class loads, so the stored values are read once, on first access.
     */
    private static final User ourInstance = new User();

    private final SPUserEntity spUserEntity;
    private UserEntity userEntity;
    private String token;

    private User() {
        spUserEntity = EasySharedPreferences.load(SPUserEntity.class);
        userEntity = spUserEntity.userInfoDTO;
        token = spUserEntity.token;
    }

    public void setFromUserEntity(UserEntity entity) {
        userEntity = entity;
        spUserEntity.userInfoDTO = entity;
        spUserEntity.commit();
    }

    public void setToken(String token) {
        this.token = token;
        spUserEntity.token = token;
        spUserEntity.commit();
    }

    /**
     * Changes the cached entity in place and commits; with no user it does nothing and saves
     * nothing.
     */
    public void setAvatarUrl(String avatarUrl) {
        if (userEntity != null) {
            userEntity.setUserHead(avatarUrl);
            spUserEntity.commit();
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userEntity == null ? null : userEntity.getUserId();
    }

    /**
     * Login state depends only on the user entity; a stored token alone does not count.
     */
    public boolean isLoggedIn() {
        return userEntity != null;
    }

    public String getName() {
        return userEntity == null ? null : userEntity.getUserName();
    }

    /**
     * With no user, null is passed on, so the result depends on how getFullImageUrl treats null.
     */
    public String getAvatarUrl() {
        String userHead = userEntity == null ? null : userEntity.getUserHead();
        return MyPathUtil.getFullImageUrl(userHead);
    }

    public String getRealName() {
        return userEntity == null ? null : userEntity.getRealName();
    }

    public String getSex() {
        return userEntity == null ? null : userEntity.getSex();
    }

    /**
     * Both this flag and the two below are true only when the matching id is non-null and
     * non-empty.
     */
    public boolean isSpecialist() {
        String specialistId = userEntity == null ? null : userEntity.getSpecialistId();
        return !TextUtils.isEmpty(specialistId);
    }

    public boolean isOrganizationUser() {
        String organizationId = userEntity == null ? null : userEntity.getOrganizationId();
        return !TextUtils.isEmpty(organizationId);
    }

    public boolean isThird() {
        String releaseId = userEntity == null ? null : userEntity.getReleaseId();
        return !TextUtils.isEmpty(releaseId);
    }

    public String getOrganizationName() {
        return userEntity == null ? null : userEntity.getOrganizationName();
    }

    public String getOrganizationAuthority() {
        return userEntity == null ? null : userEntity.getOrganizationAuthority();
    }

    /**
     * Only the text "true", in any case, counts as VIP; null or any other value gives false.
     */
    public boolean isVip() {
        return "true".equalsIgnoreCase(userEntity == null ? null : userEntity.getIsVip());
    }

    public String getPhone() {
        return userEntity == null ? null : userEntity.getUserPhone();
    }

    public String getEmail() {
        return userEntity == null ? null : userEntity.getEmail();
    }

    public static User getInstance() {
        return ourInstance;
    }
}
