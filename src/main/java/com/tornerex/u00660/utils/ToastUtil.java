/*
 * Shows short or long Android toasts from text or a string resource id, optionally centred on
 * screen.
 */
package com.tornerex.u00660.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	
	public static void shortToast(Context context, String msg){
		// Exceptions from makeText or show, for example a call from a thread without a Looper, are
		// printed instead of reaching the caller.
		try{
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * msg is a string resource id, which makeText resolves through the context.
	 */
	public static void shortToast(Context context, int msg){
		try{
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void longToast(Context context, String msg){
		try{
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void longToast(Context context, int msg){
		try{
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void shortToastCenter(Context context, String msg){
		try{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			// Gravity.CENTER with zero offsets places the toast in the middle of the screen
			// instead of the default position.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void longToastCenter(Context context, String msg){
		try{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
