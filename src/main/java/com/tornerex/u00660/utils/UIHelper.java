/*
 * Binds View fields of an Activity or support Fragment by reflection. Each declared field whose
 * name matches an id resource in the app package is set to the view with that id, provided the
 * view exists and fits the field's type. Call it after the layout is inflated; otherwise
 * findViewById finds nothing and the fields stay unchanged.
 */
package com.tornerex.u00660.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

public class UIHelper {
	public static void mappingViews(Activity activity) {
		Field[] fields;

		// instanceof is false here only for null, so a null activity returns without doing
		// anything.
		if (!(activity instanceof Activity))
			return;

		// getDeclaredFields covers only the concrete class, not fields inherited from
		// superclasses.
		fields = activity.getClass().getDeclaredFields();

		for (Field field : fields) {

			String fieldName = field.getName(); // getResources().getIdentifier(String
												// name, String defType, String
												// defPackage)
			int id = activity.getResources().getIdentifier(fieldName, "id",
					activity.getPackageName());

			if (id == 0)
				continue; // no corresponding id

			View view = activity.findViewById(id);

			if (view == null || !field.getType().isInstance(view))
				continue; // no corresponding Class

			try {

				// setAccessible lets private fields be written.
				field.setAccessible(true);
				field.set(activity, view);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
	}
	
	public static void mappingViews(Fragment fragment) {
		Field[] fields;

		if (!(fragment instanceof Fragment))
			return;

		fields = fragment.getClass().getDeclaredFields();

		for (Field field : fields) {

			String fieldName = field.getName(); // getResources().getIdentifier(String
												// name, String defType, String
												// defPackage)
			int id = fragment.getResources().getIdentifier(fieldName, "id",
					fragment.getActivity().getPackageName());

			if (id == 0)
				continue; // no corresponding id

			// getView() is null before the fragment's view is created, so this throws
			// NullPointerException when called too early.
			View view = fragment.getView().findViewById(id);

			if (view == null || !field.getType().isInstance(view))
				continue; // no corresponding Class

			try {

				field.setAccessible(true);
				field.set(fragment, view);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
	}
}
