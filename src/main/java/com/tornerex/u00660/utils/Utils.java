/*
 * Small Android helpers: hiding the soft keyboard, reading the installed package version,
 * comparing dotted version strings, picking a bounded random number, and applying a typeface or
 * underline to text views. Each method is an independent static call with no shared state.
 */
package com.tornerex.u00660.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Random;

public class Utils {
	
	/**
	 * Hides the soft keyboard.
	 * 
	 * @param view
	 *			View to hide keyboard from
	 */
	public static void hideSoftKeyboard(View view) {
		if(view == null) {
			return;
		}
		// The view supplies the context for the input method service and the window token that
		// tells it which window's keyboard to hide.
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Returns the app version name, or an empty string if it cannot be found.
	 */
	public static String getAppVersion(Context context) {
		String version = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;

	}

	public static int getAppVersionCode(Context context) {
		try {
			// When the app's own package can't be found, the error is turned into an unchecked
			// RuntimeException, unlike getAppVersion, which returns an empty string.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int version = packageInfo.versionCode;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	// "1.3.2" < "1.3.3" ==> 1
	// "1.3.2" > "1.2.1" ==> -1
	// "1.3.2" == "1.3.2" ==> 0
	public static int versionCheck(String appVer, String playStoreVer) {
		// Returns 1 when playStoreVer is newer, -1 when appVer is newer and 0 when they are equal.
		// Parts are compared as ints from left to right, so 1.10 counts as newer than 1.9. Any
		// non-numeric part throws NumberFormatException.
		String[] arrAppVer;
		String[] arrPlaStoreVer;
		
		arrAppVer = appVer.split("\\.");
		arrPlaStoreVer = playStoreVer.split("\\.");
		
		// Prints both split versions to standard output, each part followed by a slash, before
		// comparing.
		for (int i = 0; i < arrAppVer.length; i++){
			System.out.printf(arrAppVer[i] + "/");
		}
		System.out.println("");
		for (int i = 0; i < arrPlaStoreVer.length; i++){
			System.out.printf(arrPlaStoreVer[i] + "/");
		}
		System.out.println("");
		
		if (arrAppVer.length == arrPlaStoreVer.length){
			//.으로 구분되어진 버전이 같을경우 ex) 1.3.2, 1.4.0
			for (int i = 0 ; i < arrAppVer.length; i++){
				int v1 = Integer.parseInt(arrAppVer[i]);
				int v2 = Integer.parseInt(arrPlaStoreVer[i]);
				if (v1 > v2){
					return -1;
				}
				
				if (v1 < v2){
					return 1;
				}
			}
		} else if(arrAppVer.length > arrPlaStoreVer.length){
			//.으로 구분되어진 버전이 같지 않을경우 ex) 1.3.2, 1.3.3.1, 3.0
			
			//ex) 1.3.2, 1.3.3.1
			for (int i = 0 ; i < arrAppVer.length; i++){
				if (i >= arrPlaStoreVer.length){
					return -1;
				}
				int v1 = Integer.parseInt(arrAppVer[i]);
				int v2 = Integer.parseInt(arrPlaStoreVer[i]);
				
				if (v1 > v2){
					return -1;
				} else if (v1 < v2){
					return 1;
				}
				
			}
			
		} else if(arrAppVer.length < arrPlaStoreVer.length){
			//.으로 구분되어진 버전이 같지 않을경우 ex) 3.0, 1.3.2, 1.3.3
			
			//ex) 3.0, 1.3.3
			for (int i = 0 ; i < arrPlaStoreVer.length; i++){
				// Here playStoreVer has more parts, so with an equal prefix 3.0 against 3.0.1
				// returns 1.
				if (i >= arrAppVer.length){
					return 1;
				}
				int v1 = Integer.parseInt(arrAppVer[i]);
				int v2 = Integer.parseInt(arrPlaStoreVer[i]);
				
				if (v1 > v2){
					return -1;
				} else if (v1 < v2){
					return 1;
				}
				
			}
		}
		
		return 0;
	}

	public static int getRangeRandomInt(int max, int min) {
		// Result lies from min to max inclusive: max 5 and min 2 give nextInt(4), which is 0 to 3,
		// plus 2. A max below min makes the bound non-positive, and nextInt then throws
		// IllegalArgumentException. Note that the arguments come max first, then min.
		Random random = new Random();
		int result = 0;
		result = random.nextInt(max +1 - min) + min;
		return result;
	}
	
	
	public static void setFontsForAll(Context ctx, View view, String asset) {
		// Loads the typeface from the asset path on every call and applies it to the whole view
		// tree.
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), asset);
		setFontsForAll(font, view);
	}
	
	public static void setFontsForAll(Typeface font, View view) {
		// Recurses through ViewGroup children and sets the typeface on each TextView leaf,
		// including subclasses such as Button and EditText. Other views are left alone.
		if (ViewGroup.class.isInstance(view)) {
			ViewGroup vg = (ViewGroup) view;

			for (int i = 0, len = vg.getChildCount(); i < len; i++) {
				View v = vg.getChildAt(i);
				setFontsForAll(font, v);
			}
		} else if (TextView.class.isInstance(view)) {
			((TextView) view).setTypeface(font);
		}
	}
	
	public static void setUnderLine(TextView textView) {
		if(textView == null) {
			return;
		}
		
		// Wraps the current text and spans one UnderlineSpan over its whole length; empty text
		// gets a zero-length span.
		SpannableString spannableString = new SpannableString(textView.getText());
		UnderlineSpan underlineSpan = new UnderlineSpan();
		
		spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
		textView.setText(spannableString);
	}
}
