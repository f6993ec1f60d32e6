package com.evbera.hiddenobjects1.utility;

import java.util.ArrayList;

// One stage: its picture, its five object pictures, its hidden points and the player's progress on it.
public class HiddenInfo {

	private final String mImageLocation;
	private final String[] mObjectLocations;
	private final ArrayList<HiddenPoint> mPoints = new ArrayList<HiddenPoint>();
	private boolean mCompleted, mUnlocked;
	private String mDatePlayed;
	private int mDuration, mErrors;

	public HiddenInfo(String imageLocation, String[] objectLocations) {
		mImageLocation = imageLocation;
		mObjectLocations = objectLocations;
	}

	public void addPoint(HiddenPoint point) {
		mPoints.add(point);
	}

	public String getImageLocation() {
		return mImageLocation;
	}

	public String getObjectLocation1() {
		return mObjectLocations[0];
	}

	public String getObjectLocation2() {
		return mObjectLocations[1];
	}

	public String getObjectLocation3() {
		return mObjectLocations[2];
	}

	public String getObjectLocation4() {
		return mObjectLocations[3];
	}

	public String getObjectLocation5() {
		return mObjectLocations[4];
	}

	public int getPointsCount() {
		return mPoints.size();
	}

	public HiddenPoint getPoint(int id) {
		for (HiddenPoint point : mPoints) {
			if (point.getID() == id)
				return point;
		}
		return null;
	}

	// The point not yet found whose circle holds (x, y), marked found when mark is set; else null.
	public HiddenPoint isPointInRadius(int x, int y, boolean mark) {
		for (HiddenPoint point : mPoints) {
			int dx = x - point.getPosX(), dy = y - point.getPosY();
			if (!point.isDetected() && dx * dx + dy * dy <= point.getRadius() * point.getRadius()) {
				point.setDetected(mark);
				return point;
			}
		}
		return null;
	}

	// A point not yet found, marked found when mark is set; null when all are found.
	public HiddenPoint getNonDetectedPoint(boolean mark) {
		for (HiddenPoint point : mPoints) {
			if (!point.isDetected()) {
				point.setDetected(mark);
				return point;
			}
		}
		return null;
	}

	public boolean isCompleted() {
		return mCompleted;
	}

	public void setCompleted(boolean completed) {
		mCompleted = completed;
	}

	public void setUnlocked(boolean unlocked) {
		mUnlocked = unlocked;
	}

	public String getDatePlayed() {
		return mDatePlayed;
	}

	public void setDatePlayed(String datePlayed) {
		mDatePlayed = datePlayed;
	}

	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	public int getErrors() {
		return mErrors;
	}

	public void setErrors(int errors) {
		mErrors = errors;
	}
}
