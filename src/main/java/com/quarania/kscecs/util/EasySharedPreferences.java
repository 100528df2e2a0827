/*
 * A settings class is mapped to one preferences file whose name is resolved when load creates it.
 * load builds the object, reads each stored field back by field name, and records the file name on
 * the object. save later writes every non-static, non-final public field to that same file. Both
 * depend on init having supplied the application context first.
 */
package com.quarania.kscecs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把 PreferenceSupport 子类的 public 字段存取到 SharedPreferences：
 * 文件名取 @PreferenceRename 的值，基本类型和 String 直接存，其它对象存为 JSON
 */
public class EasySharedPreferences {
    /**
     * Null until init runs; any load or save before that fails with a NullPointerException when
     * the preferences are opened.
     */
    private static Context appContext;
    private static final Gson gson = new Gson();

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static <T extends PreferenceSupport> T load(Class<T> clazz) {
        T entity;
        try {
            // The class needs an accessible no-argument constructor. Otherwise the reflective
            // failure is rethrown as a RuntimeException.
            entity = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("无法创建 " + clazz.getName(), e);
        }
        PreferenceRename rename = clazz.getAnnotation(PreferenceRename.class);
        // Stored on the object so that save writes back to the same file that load read from.
        entity.preferenceName = rename != null ? rename.value() : clazz.getName();

        SharedPreferences sp = getSharedPreferences(entity.preferenceName);
        // getFields returns only public fields, including inherited ones, so non-public fields are
        // never stored.
        for (Field field : clazz.getFields()) {
            // Keys that are missing leave the field at the value set by its initializer.
            if (!isSaved(field) || !sp.contains(field.getName())) continue;
            String key = field.getName();
            Class<?> type = field.getType();
            try {
                if (type == String.class) {
                    field.set(entity, sp.getString(key, null));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, sp.getInt(key, 0));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, sp.getLong(key, 0));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, sp.getFloat(key, 0));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, sp.getBoolean(key, false));
                } else {
                    // Using the generic field type lets fields such as lists of entities come back
                    // with their element type.
                    field.set(entity, gson.fromJson(sp.getString(key, null), field.getGenericType()));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    static void save(PreferenceSupport entity) {
        SharedPreferences.Editor editor = getSharedPreferences(entity.preferenceName).edit();
        for (Field field : entity.getClass().getFields()) {
            if (!isSaved(field)) continue;
            String key = field.getName();
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            }
            if (value == null) {
                // A null value removes the key, so the next load keeps the field's initial value.
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, gson.toJson(value));
            }
        }
        // apply writes in the background; the in-memory values update at once.
        editor.apply();
    }

    private static boolean isSaved(Field field) {
        int modifiers = field.getModifiers();
        // Static and final fields are skipped on both the read and the write path.
        return !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers);
    }

    private static SharedPreferences getSharedPreferences(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
