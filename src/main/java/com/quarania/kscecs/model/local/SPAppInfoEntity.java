/*
 * Keeps one lazily created, process-wide instance of a preferences-backed entity, loaded through
 * EasySharedPreferences.load, that carries a single boolean flag.
 */
package com.quarania.kscecs.model.local;

import com.quarania.kscecs.util.EasySharedPreferences;
import com.quarania.kscecs.util.PreferenceRename;
import com.quarania.kscecs.util.PreferenceSupport;

/**
 * @Description: 存放常用基本的不常更改的数据。
 */
@PreferenceRename("kscecs_app")
public class SPAppInfoEntity extends PreferenceSupport {
	private static SPAppInfoEntity spAppInfoEntity;

	/**
	 * Loads on the first call only, then returns the same cached object.
	 */
	public static SPAppInfoEntity getInstance() {
		if (spAppInfoEntity == null) {
			spAppInfoEntity = EasySharedPreferences.load(SPAppInfoEntity.class);
		}
		return spAppInfoEntity;
	}
	
	public boolean isHaveInitApp;

}
