/*
 * Stores and reads single values in the "share_data" preferences file, choosing the typed
 * SharedPreferences method from the runtime class of the value. Writes go through EditorCompat,
 * which calls apply through reflection when Editor has that method and otherwise falls back to
 * commit.
 */
package com.alrino.user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @Title: PrefUtils 
 * @Description: (获取/写入SharedPreferences配置信息)
 */
public class PrefUtils {

	/**
	 * @Description: (写入配置值)
	 * @param context 上下文
	 * @param key 键
	 * @param value 值
	 */
	public static void putValue(Context context, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type is stored as its toString text, so reading it back needs a String
			// default; a null value throws here.
			editor.putString(key, value.toString());
		}
		EditorCompat.apply(editor);
	}

	/**
	 * @Description: (获取配置值)
	 * @param context 上下文
	 * @param key 键
	 * @param defValue 键不存在时返回此值
	 * @return Object
	 */
	public static Object getValue(Context context, String key, Object defValue) {
		SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		// The default's type selects the getter, so it must match the stored type; for example, a
		// Long default on a key stored as an int makes SharedPreferences throw ClassCastException.
		// ApkDownLoadReceiver passes (long) -1, boxed to Long, to read the id that downloadApk
		// stored as a Long.
		if (defValue instanceof String) {
			return sp.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		}
		// A default of any other type, including null, returns null without reading the file.
		return null;

	}

	private static class EditorCompat {
		/**
		 * Looked up once when the class loads, and null when Editor has no apply method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				return Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}
		/**
		 * @Description: (优先使用apply提交数据)
		 * @param editor SharedPreferences.Editor
		 */
		public static void apply(Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is missing or its reflective call throws, so the edit is still
			// written synchronously.
			editor.commit();
		}

	}
}
