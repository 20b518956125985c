/*
 * Builds share text from the app's company and app name resources plus the URL stored under
 * PREF_MOBILE_WEB in PreferUtil's default preference file, then hands it to other apps through
 * Intents started on the given Context. Each method stands alone: SMS and email use generic
 * actions, one path goes through KakaoLink, one launches a fixed package before opening a
 * custom-scheme post URI, and one opens a web sharer URL.
 */
package com.tornerex.u00660.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tornerex.u00660.R;

public class ShareUtil {
	/**
	 * 메세지
	 * @param	Context context
	 * @return	none
	 */
	public static void shareSms(Context context)
	{
		// The body is "[company-app]", a blank line, then the stored URL; PreferUtil gives "" for
		// a missing key, which leaves only the header.
		String sBody = String.format("%s%s", "[" + context.getString(R.string.company_name) + "-" + context.getResources().getString(R.string.app_name) + "]", "\n\n"
				+ PreferUtil.getPreferences(context, "PREF_MOBILE_WEB"));
		Intent i = new Intent(Intent.ACTION_VIEW);
	    i.putExtra("sms_body", sBody);
	    // Only a MIME type is set, with no recipient URI, so the receiving messaging app asks the
	    // user for a recipient.
	    i.setType("vnd.android-dir/mms-sms");
	    context.startActivity(i);
	}

	/**
	 * 이메일
	 * @param	Context context
	 * @return	none
	 */
	public static void shareEmail(Context context)
	{
		final String sEmail = "";
		String sBody = String.format("%s%s", "[" + context.getString(R.string.company_name) + "-" + context.getResources().getString(R.string.app_name) + "]", "\n\n"
				+ PreferUtil.getPreferences(context, "PREF_MOBILE_WEB"));

		Intent i = new Intent(Intent.ACTION_SEND);
	    i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
	    i.setType("text/plain");
	    // 이메일 주소 지정
	    i.putExtra(Intent.EXTRA_EMAIL, new String[] { sEmail });
	    i.putExtra(Intent.EXTRA_TEXT,  sBody);
	    context.startActivity(i);
	}

	/**
	 * 카카오톡
	 * @param	Context context
	 * @return	none
	 */
	public static void shareKakao(Context context)
	{
		KakaoLink link = KakaoLink.getLink(context);

		// 카카오톡 설치여부 확인
		if (!link.isAvailableIntent()) {
			// When isAvailableIntent is false the user sees a toast and nothing is sent.
			Toast.makeText(context, R.string.error_msg_kakao, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// The cast to Activity below requires an Activity context; a ClassCastException or a
			// missing package entry is caught here and only printed.
			String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			String appName  = context.getResources().getString(R.string.company_name) + "-" + context.getResources().getString(R.string.app_name);
			link.openKakaoLink((Activity) context, "", "\n" + PreferUtil.getPreferences(context, "PREF_MOBILE_WEB"), context.getPackageName(), appVersion, appName, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 밴드
	 * @param	Context context
	 * @return	none
	 */
	public static void shareBand(Context context)
	{
		// The stored URL is encoded on its own as the route parameter and again, after the header,
		// as the text parameter, so brackets and newlines survive in the query string.
		String sRoute = StringHandler.urlEncoding(PreferUtil.getPreferences(context, "PREF_MOBILE_WEB"));
		String sBody = String.format("%s%s",
				StringHandler.urlEncoding("[" + context.getString(R.string.company_name) + "-" + context.getResources().getString(R.string.app_name) + "]"),
				StringHandler.urlEncoding("\n\n" + PreferUtil.getPreferences(context, "PREF_MOBILE_WEB")));
		String sComponent = "com.nhn.android.band";

		// Launching the package doubles as an install check: any exception opens the store listing
		// for sComponent and returns without posting.
		try {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(sComponent));
		} catch (Exception e) {
			// 앱이 없으면 마켓으로 이동
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + sComponent)));
			return;
		}

		// Reached only after a successful launch; the post URI is opened as a second activity.
		Uri uri = Uri.parse("bandapp://create/post?text=" + sBody + "&route=" + sRoute);
		Intent loIntent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(loIntent);
	}

	/**
	 * 페이스북
	 * @param	Context context
	 * @return	none
	 */
	public static void shareFacebook(Context context)
	{
		String sUrl = String.format("%s", StringHandler.urlEncoding("\n\n" + PreferUtil.getPreferences(context, "PREF_MOBILE_WEB")));
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/sharer.php?u=" + sUrl)));
	}
}
