package com.tornerex.u00660.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helpers around SharedPreferences opened with MODE_PRIVATE. Every overload that takes no file
 * name uses the file named by PREF.
 */
public class PreferUtil {

	/**
	 * This file is shared by all short overloads and is the only file clearPreferences empties.
	 */
	public static final String PREF = "Pref";

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 얻는 함수
	 * @param	String		sFileName,		읽을 파일 이름
	 * @param	String		sKey,			키
	 * @param	String		sValue,			값
	 * @return	String			리턴 값(sValue),get error는 ""
	 */
	public static String getPreferences(Context context, String sFileName, String sKey, String sValue) {

		// A null context gives "" here, the same as a stored empty string, so callers cannot tell
		// them apart.
		if (context == null) return "";

		SharedPreferences pref = null;
		try {
			// Only opening the file is guarded. A value of another type stored under sKey still
			// makes getString throw ClassCastException below.
			pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		if (pref == null)	return "";

		return pref.getString(sKey, sValue);
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 저장하는 함수
	 * @param	String		sFileName,		저장할 파일 이름
	 * @param	String		sKey,			키
	 * @param	String		sValue,			값
	 * @return	boolean		true, false
	 */
	public static boolean setPreferences(Context context, String sFileName, String sKey, String sValue) {

		if (context == null) return false;

		// Writes go through commit, so the call blocks until the file is written and the result
		// reports whether it was.
		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		// Passing a null sValue acts like remove for this key.
		edit.putString(sKey, sValue);
		return edit.commit();
	}

	/**
	 * SharedPreferences의 지정된 key 속성을 삭제
	 * @param	String		sFileName,		위치시킬 파일 이름
	 * @param	String		sKey,			키
	 * @return	boolean		true, false
	 */
	public static boolean removePreferences(Context context, String sFileName, String sKey) {

		// Unlike the getters and setters, this has no null check, so the context must not be null.
		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.remove(sKey);

		return edit.commit();
	}

	/**
	 * SharedPreferences에 모든값을 삭제
	 */
	public static boolean clearPreferences(Context context) {

		// Only the PREF file is cleared; files opened by name through the other overloads keep
		// their values.
		SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.clear();

		return edit.commit();
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 얻는 함수
	 * @param	String		sFileName,		읽을 파일 이름
	 * @param	String		sKey,			키
	 * @return	int			리턴 값(nValue),get error는 0, -1
	 */
	public static int getPreferencesInt(Context context, String sFileName, String sKey) {

		// A null context gives 0, but a missing key gives -1, so the two cases return different
		// values.
		if (context == null) return 0;

		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);

		return pref.getInt(sKey, -1);
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 얻는 함수
	 * @param	String		sFileName,		읽을 파일 이름
	 * @param	String		sKey,			키
	 * @param	int			nValue,			값
	 * @return	int			리턴 값(nValue),get error는 0, -1
	 */
	public static int getPreferencesInt(Context context, String sFileName, String sKey, int nValue) {

		// A null context gives 0 whatever nValue is; only a missing key yields nValue.
		if (context == null) return 0;

		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);

		return pref.getInt(sKey, nValue);
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 저장하는 함수
	 * @param	String		sFileName,		쓰고자 하는 파일 이름
	 * @param	String		sKey,			키
	 * @param	int			nValue,			값
	 * @return	boolean		true, false
	 */
	public static boolean setPreferencesInt(Context context, String sFileName, String sKey, int nValue) {

		if (context == null) return false;

		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putInt(sKey, nValue);
		return edit.commit();
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 얻는 함수
	 * @param	String		sFileName,		읽을 파일 이름
	 * @param	String		sKey,			키
	 * @return	float		리턴 값(float),get error는 0
	 */
	public static float getPreferencesFloat(Context context, String sFileName, String sKey) {

		// A null context and a missing key both give 0.
		if (context == null) return 0;

		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);

		return pref.getFloat(sKey, 0);
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 저장하는 함수
	 * @param	String		sFileName,		쓰고자 하는 파일 이름
	 * @param	String		sKey,			키
	 * @param	float		fValue,			값
	 * @return	boolean		true, false
	 */
	public static boolean setPreferencesFloat(Context context, String sFileName, String sKey, float fValue) {

		if (context == null) return false;

		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putFloat(sKey, fValue);
		return edit.commit();
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 얻는 함수
	 * @param	String		sFileName,		읽을 파일 이름
	 * @param	String		sKey,			키
	 * @return	boolean		리턴 값(boolean), get error : false
	 */
	public static boolean getPreferencesBoolean(Context context, String sFileName, String sKey) {

		// A null context and a missing key both give false.
		if (context == null) return false;

		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);

		return pref.getBoolean(sKey, false);
	}

	/**
	 * SharedPreferences에 파일에서 Key & Value로 값을 저장하는 함수
	 * @param	String		sFileName,		쓰고자 하는 파일 이름
	 * @param	String		sKey,			키
	 * @param	boolean		nValue,			값
	 * @return	boolean		true, false
	 */
	public static boolean setPreferencesBoolean(Context context, String sFileName, String sKey, boolean nValue) {

		if (context == null) return false;

		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean(sKey, nValue);
		return edit.commit();
	}

	public static boolean setPreferencesLong(Context context, String sFileName, String sKey, long nValue) {
		if (context == null) return false;
		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong(sKey, nValue);
		return edit.commit();
	}

	public static long getPreferencesLong(Context context, String sFileName, String sKey, long nValue) {
		// A null context gives 0 whatever nValue is; only a missing key yields nValue.
		if (context == null) return 0;
		SharedPreferences pref = context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
		return pref.getLong(sKey, nValue);
	}

	public static boolean setPreferenceslong(Context context, String sKey, long nValue) {
		return setPreferencesLong(context, PREF, sKey, nValue);
	}

	public static long getPreferenceslong(Context context, String sKey, long nValue) {
		return getPreferencesLong(context, PREF, sKey, nValue);
	}

	public static boolean setPreferences(Context context, String sKey, String sValue) {
		return setPreferences(context, PREF, sKey, sValue);
	}

	public static String getPreferences(Context context, String sKey) {
		// The default is "", so a missing key and a stored empty string read the same.
		return getPreferences(context, sKey, "");
	}

	public static String getPreferences(Context context, String sKey, String sValue) {
		return getPreferences(context, PREF, sKey, sValue);
	}

	public static boolean setPreferencesInt(Context context, String sKey, int nValue) {
		return setPreferencesInt(context, PREF, sKey, nValue);
	}

	public static int getPreferencesInt(Context context, String sKey) {
		return getPreferencesInt(context, PREF, sKey);
	}

	public static int getPreferencesInt(Context context, String sKey, int nValue) {
		return getPreferencesInt(context, PREF, sKey, nValue);
	}

	public static boolean setPreferencesFloat(Context context, String sKey, float fValue) {
		return setPreferencesFloat(context, PREF, sKey, fValue);
	}

	public static float getPreferencesFloat(Context context, String sKey) {
		return getPreferencesFloat(context, PREF, sKey);
	}

	public static boolean setPreferencesBoolean(Context context, String sKey, boolean bValue) {
		return setPreferencesBoolean(context, PREF, sKey, bValue);
	}

	public static boolean getPreferencesBoolean(Context context, String sKey) {
		return getPreferencesBoolean(context, PREF, sKey);
	}

	public static boolean removePreferences(Context context, String sKey) {
		return removePreferences(context, PREF, sKey);
	}
}
