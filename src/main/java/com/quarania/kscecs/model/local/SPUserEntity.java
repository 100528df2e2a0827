/*
 * Preferences-backed entity holding a token string and a UserEntity; it declares no loading or
 * saving logic itself.
 */
package com.quarania.kscecs.model.local;

import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.util.PreferenceRename;
import com.quarania.kscecs.util.PreferenceSupport;

/**
 * @Description: 用户登录的信息
 */
@PreferenceRename("kscecs_user")
public class SPUserEntity extends PreferenceSupport{
	public String token;
	public UserEntity userInfoDTO;

}
