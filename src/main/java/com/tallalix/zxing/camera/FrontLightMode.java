/*
 * readPref turns the boolean PreferencesActivity.KEY_FRONT_LIGHT_MODE into ON or OFF and passes
 * its name through parse, so it never yields AUTO.
 */
package com.tallalix.zxing.camera;

import android.content.SharedPreferences;

import com.tallalix.zxing.PreferencesActivity;

public enum FrontLightMode {

	ON, AUTO, OFF;

	private static FrontLightMode parse(String modeString) {
		return modeString == null ? OFF : valueOf(modeString);
	}

	public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
		return parse((PreferencesActivity.KEY_FRONT_LIGHT_MODE ? ON : OFF).toString());
	}

}
