package com.evbera.hiddenobjects1.utility;

// One hidden spot of a stage: a circle in the picture's pixels and the object slot (1-5) it stands for.
public class HiddenPoint {

	private final int mID, mPosX, mPosY, mRadius, mObject;
	private boolean mDetected;

	public HiddenPoint(int id, int posX, int posY, int radius, int object) {
		mID = id;
		mPosX = posX;
		mPosY = posY;
		mRadius = radius;
		mObject = object;
	}

	public int getID() {
		return mID;
	}

	public int getPosX() {
		return mPosX;
	}

	public int getPosY() {
		return mPosY;
	}

	public int getRadius() {
		return mRadius;
	}

	public int getObject() {
		return mObject;
	}

	public boolean isDetected() {
		return mDetected;
	}

	public void setDetected(boolean detected) {
		mDetected = detected;
	}
}
