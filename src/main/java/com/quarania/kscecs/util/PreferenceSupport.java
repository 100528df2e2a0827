package com.quarania.kscecs.util;

/**
 * 由 EasySharedPreferences.load 读出的偏好实体的基类，public 字段即保存的内容
 */
public abstract class PreferenceSupport {
    /** 读出时所用的文件名，commit 时写回同一个文件 */
    String preferenceName;

    /**
     * 把 public 字段写回 SharedPreferences
     */
    public void commit() {
        EasySharedPreferences.save(this);
    }
}
