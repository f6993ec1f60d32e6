/*
 * Shows the stage just reached as one more than the zero-based GlobalConstant.m_icount (index 1
 * reads "Stage 2") and closes on Next so the screen beneath it takes over.
 */
package com.evbera.hiddenobjects1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class NextGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_game);
		((TextView) findViewById(R.id.txtStage)).setText(getString(R.string.stage, GlobalConstant.m_icount + 1));
		// PlayActivity loads the stage when this screen returns.
		findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish with no setResult call hands the caller RESULT_CANCELED.
				finish();
			}
		});
	}
}
