package com.evbera.hiddenobjects1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class LostActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost);
		// PlayActivity left the stage it was lost on in the preferences, so the retry starts there.
		findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LostActivity.this, PlayActivity.class));
				finish();
			}
		});
	}
}
