/*
 * The start screen: it shows its layout and opens PlayActivity when Play is pressed, without
 * finishing, so it stays below the game on the back stack.
 */
package com.evbera.hiddenobjects1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, PlayActivity.class));
			}
		});
	}
}
