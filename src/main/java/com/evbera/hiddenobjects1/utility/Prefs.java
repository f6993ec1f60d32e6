/*
 * Keeps the game's progress as separate keys in the GAME preferences file, where every method
 * reaches the file through get. Each setter commits before returning, so the next getter sees the
 * value. The found points are stored as one comma-joined string of ids.
 */
package com.evbera.hiddenobjects1.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evbera.hiddenobjects1.R;

import java.util.ArrayList;

// The saved game. It has a preferences file of its own, so that clearPref leaves the high score
// (FIND_DIFF) alone; each getter gives the start value when nothing is saved.
public class Prefs {

	private static final String STAGE = "stage", POINTS = "points", SOUND = "sound", ERRORS = "errors",
			HINTS = "hints", SCALE_H = "scaleH", SCALE_W = "scaleW", TOTALS = "totals";

	private static SharedPreferences get(Context context) {
		// Each call looks the file up by name, so every getter and setter here shares the same
		// file.
		return context.getSharedPreferences("GAME", Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously, so the value is on disk before the caller goes on.
	 */
	private static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void clearPref(Context context) {
		get(context).edit().clear().commit();
	}

	public static int getStagePref(Context context) {
		// The stage number is one-based with a default of 1, unlike the zero-based
		// GlobalConstant.m_icount.
		return get(context).getInt(STAGE, 1);
	}

	public static void setStagePref(Context context, int stage) {
		putInt(context, STAGE, stage);
	}

	// The ids of the points found on the current stage.
	public static ArrayList<Integer> getPointsPref(Context context) {
		ArrayList<Integer> points = new ArrayList<Integer>();
		// When nothing is saved, the empty string splits to no ids and the list stays empty; "3,1"
		// gives [3, 1].
		for (String id : TextUtils.split(get(context).getString(POINTS, ""), ","))
			points.add(Integer.valueOf(id));
		return points;
	}

	/**
	 * join writes the ids in list order with bare commas, the form getPointsPref splits back.
	 */
	public static void setPointsPref(Context context, ArrayList<Integer> points) {
		get(context).edit().putString(POINTS, TextUtils.join(",", points)).commit();
	}

	public static boolean getSoundPref(Context context) {
		return get(context).getBoolean(SOUND, true);
	}

	public static void setSoundPref(Context context, boolean sound) {
		get(context).edit().putBoolean(SOUND, sound).commit();
	}

	public static int getErrorsPref(Context context) {
		// The default comes from the errorsAllowed resource, which the tests read as 5.
		return get(context).getInt(ERRORS, context.getResources().getInteger(R.integer.errorsAllowed));
	}

	public static void setErrorsPref(Context context, int errors) {
		putInt(context, ERRORS, errors);
	}

	public static int getHintsPref(Context context) {
		// The default comes from the hintsAllowed resource, which the tests read as 3.
		return get(context).getInt(HINTS, context.getResources().getInteger(R.integer.hintsAllowed));
	}

	public static void setHintsPref(Context context, int hints) {
		putInt(context, HINTS, hints);
	}

	public static int getScaleHPref(Context context) {
		return get(context).getInt(SCALE_H, 0);
	}

	public static void setScaleHPref(Context context, int height) {
		putInt(context, SCALE_H, height);
	}

	public static int getScaleWPref(Context context) {
		return get(context).getInt(SCALE_W, 0);
	}

	public static void setScaleWPref(Context context, int width) {
		putInt(context, SCALE_W, width);
	}

	public static int getTotalsPref(Context context) {
		// The running score, 0 when nothing is saved; the tests start a last stage with 500 and
		// read 1000 after five finds.
		return get(context).getInt(TOTALS, 0);
	}

	public static void setTotalsPref(Context context, int totals) {
		putInt(context, TOTALS, totals);
	}
}
