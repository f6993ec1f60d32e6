package com.evbera.hiddenobjects1.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Common {

	// Returns the asset's picture, or null when it can't be read.
	public static Bitmap loadImageFromAsset(Context context, String location) {
		try {
			InputStream inputStream = context.getAssets().open(location);
			Bitmap b = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			return b;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
