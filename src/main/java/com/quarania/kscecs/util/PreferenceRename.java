/*
 * Runtime-retained annotation for types that holds one string, the SharedPreferences file name a
 * PreferenceSupport subclass is saved under.
 */
package com.quarania.kscecs.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定 PreferenceSupport 子类保存用的 SharedPreferences 文件名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PreferenceRename {
    String value();
}
