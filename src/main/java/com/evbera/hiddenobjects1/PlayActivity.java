/*
 * Runs one hidden-object stage. It loads the stage list from an XML asset, marks stages completed
 * or unlocked from the database, restores saved progress from preferences, and shows the scene
 * with up to five target thumbnails. A tap is mapped from displayed coordinates to bitmap
 * coordinates and tested against the stage's hidden points. A hit records the point ID, raises the
 * score and places a marker; a miss spends one allowed error and spins the error image. Only the
 * final point's marker runs the shared hit animation, and its end listener records completion and
 * moves to the next stage or the win dialog. Progress fields are written back to preferences on
 * every pause and when a hint is used.
 */
package com.evbera.hiddenobjects1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evbera.hiddenobjects1.db.DBHelper;
import com.evbera.hiddenobjects1.db.StatusInfoDB;
import com.evbera.hiddenobjects1.utility.Common;
import com.evbera.hiddenobjects1.utility.HiddenInfo;
import com.evbera.hiddenobjects1.utility.HiddenPoint;
import com.evbera.hiddenobjects1.utility.HiddenXMLHandler;
import com.evbera.hiddenobjects1.utility.Prefs;

import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PlayActivity extends Activity {

	/**
	 * Parent layout for the scene; hit markers are appended to it as children, and stage
	 * completion removes them by counting back from its last child.
	 */
	private RelativeLayout rlImage;
	private TouchImage mImageV;
	private ImageView mObjectV1, mObjectV2, mObjectV3, mObjectV4, mObjectV5,
			mErrorV, mBtnSound, mBtnHint;
	private TextView mTxtHitCount, mTxtHintCount, mTxtScoreCount;
	private Bitmap mImageB, mObjectBNone, mObjectB1, mObjectB2, mObjectB3,
			 mObjectB4, mObjectB5;
	
	/**
	 * mPauseFlag is set just before the next-stage screen is launched, so the pause that launch
	 * causes does not finish this activity.
	 */
	private boolean mPauseFlag, mPlaySound;
	/**
	 * mCurStage is 1-based, so the stage's entry is mHiddenList.get(mCurStage - 1). mNumOfErrors
	 * counts the errors still allowed. scaledWidth and scaledHeight hold the displayed drawable
	 * size used to convert between screen and bitmap pixels.
	 */
	private int mCurStage = 1, mNumOfErrors, mTotalScore, mNumOfHiddenSpot, mNumOfHints = 0, scaledWidth,
			scaledHeight, mHitWidth, mHitHeight;
	private String mSourceXML;
	private Animation mAnimateHit;
	private RotateAnimation mAnimateError;
	/**
	 * IDs of the points found in the current stage; its size compared with mNumOfHiddenSpot
	 * decides when the stage is complete.
	 */
	private ArrayList<Integer> mHitPoints;
	private HiddenInfo mHiddenInfo;
	private HiddenPoint mHiddenPoint;
	private ArrayList<HiddenInfo> mHiddenList;
	/**
	 * ROTATE_TO is 360 times errorNumRotations, so 2 rotations gives 720 degrees.
	 */
	private float ROTATE_FROM, ROTATE_TO;
	private int mScoreIncrement;
	private RelativeLayout.LayoutParams mErrorLParams;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before LoadStage runs, because every stage load requests a new interstitial ad
		// on this object.
		GlobalConstant.mInterstitialAd = new InterstitialAd(this);
		GlobalConstant.mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");	
		// The order below matters. The layout must exist before LoadResources looks up views, and
		// listeners attach to those views. LoadSharedPreferences overwrites the configured error
		// count with the stored one. LoadStage needs both the parsed stage list and the restored
		// mCurStage.
		setContentView(R.layout.activity_play);

		// Load all parameters
		LoadConfigParams();

		// Get status or initialize Shared Preference
		LoadSharedPreferences();

		// Load all resource parameters
		LoadResources();

		// Load all listeners
		LoadListeners();

		// Load 1st or resumed stage
		LoadStage(mCurStage);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Progress is saved on every pause, including the pause that comes from finish().
		SaveSharedPreferences();
		// On an ordinary pause the activity finishes itself. While the next-stage screen is open,
		// mPauseFlag is already true, so the activity stays alive to receive the result.
		if (!mPauseFlag) {
			mPauseFlag = !mPauseFlag;
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onRestart() {

		// Repeats the whole onCreate sequence: the XML is parsed again, views and listeners are
		// rebound, and state comes from the preferences saved in onPause.
		super.onRestart();
		
		// Load all parameters
		LoadConfigParams();

		// Get status or initialize Shared Preference
		LoadSharedPreferences();

		// Load all resource parameters
		LoadResources();

		// Load all listeners
		LoadListeners();

		// Load 1st or resumed stage
		LoadStage(mCurStage);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 0 is the next-stage launch. mCurStage was already incremented, so this
		// loads the new stage, and clearing mPauseFlag makes later pauses finish the activity
		// again. The result code is not checked.
		if (requestCode == 0) {
			LoadStage(mCurStage);
			mPauseFlag = false;
		}
	}

	private void LoadStage(int StageNum) {
		
		GlobalConstant.mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Stage numbers are 1-based, so stage 1 reads index 0.
		mHiddenInfo = mHiddenList.get(StageNum - 1);
		mNumOfHiddenSpot = mHiddenInfo.getPointsCount();
		mImageB = Common.loadImageFromAsset(this, mHiddenInfo.getImageLocation());
		mObjectB1 = Common.loadImageFromAsset(this, mHiddenInfo.getObjectLocation1());
		mObjectB2 = Common.loadImageFromAsset(this, mHiddenInfo.getObjectLocation2());
		mObjectB3 = Common.loadImageFromAsset(this, mHiddenInfo.getObjectLocation3());
		mObjectB4 = Common.loadImageFromAsset(this, mHiddenInfo.getObjectLocation4());
		mObjectB5 = Common.loadImageFromAsset(this, mHiddenInfo.getObjectLocation5());
		
		mObjectBNone = BitmapFactory.decodeResource(this.getResources(),R.drawable.object_none);

		// Besides showing the scene, this schedules a measurement of its displayed size into
		// scaledWidth and scaledHeight.
		setImageViewBitmap(mImageV, mImageB);
		mObjectV1.setImageBitmap(mObjectB1);
		mObjectV2.setImageBitmap(mObjectB2);
		mObjectV3.setImageBitmap(mObjectB3);
		mObjectV4.setImageBitmap(mObjectB4);
		mObjectV5.setImageBitmap(mObjectB5);

		// Draw Correct Points
		for (int ii = 0; ii < mHitPoints.size(); ii++) {
			// Points restored from preferences are marked detected and redrawn without animation,
			// and their thumbnails are blanked.
			mHiddenPoint = mHiddenInfo.getPoint(mHitPoints.get(ii));
			mHiddenInfo.getPoint(mHitPoints.get(ii)).setDetected(true);
			AnimateHit(mHiddenPoint,false);
		}

		// Form Composition
		SetGameStatusOnScreen();

	}

	private void SetGameStatusOnScreen() {

		mTxtHintCount.setText(Integer.toString(mNumOfHints));
		mTxtScoreCount.setText(getResources().getString(R.string.score) + " : "
				+ Integer.toString(mTotalScore));
		// Shows found points over the total, for example "Found : 2/5".
		mTxtHitCount.setText(getResources().getString(R.string.found) + " : "
				+ Integer.toString(mHitPoints.size()) + "/"
				+ Integer.toString(mNumOfHiddenSpot));
		if (mPlaySound)
			mBtnSound.setImageResource(R.drawable.sound);
		else
			mBtnSound.setImageResource(R.drawable.sound_mute);
	}

	private void LoadResources() {
		// Read Default scene
		parseXML(getResources().getString(R.string.imageLocation));

		// Load Database Progress
		readDBData();

		rlImage = findViewById(R.id.rlayout);
		mBtnSound = findViewById(R.id.imgSound);
		mTxtHintCount = findViewById(R.id.hintCount);
		mBtnHint = findViewById(R.id.imgHint);
		mTxtScoreCount = findViewById(R.id.scoreCount);
		mTxtHitCount = findViewById(R.id.hitCount);
		mErrorV = findViewById(R.id.errorimage);
		// Kept so AnimateError can move the error image by changing its margins.
		mErrorLParams = (RelativeLayout.LayoutParams) mErrorV.getLayoutParams();
		mImageV = findViewById(R.id.gameimage);
		mObjectV1 = findViewById(R.id.imgobject1);
		mObjectV2 = findViewById(R.id.imgobject2);
		mObjectV3 = findViewById(R.id.imgobject3);
		mObjectV4 = findViewById(R.id.imgobject4);
		mObjectV5 = findViewById(R.id.imgobject5);

	}

	private void LoadListeners() {

		// Animations
		mAnimateError = new RotateAnimation(ROTATE_FROM, ROTATE_TO,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		mAnimateError.setDuration(getResources().getInteger(
				R.integer.errorDuration));
		mAnimateError.setRepeatCount(0);
		mAnimateError.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// Each error creates its own player, which is released when playback completes.
				if (mPlaySound) {
					MediaPlayer error = MediaPlayer.create(PlayActivity.this,
							R.raw.error);
					error.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					error.start();
				}

				mErrorV.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				mErrorV.setVisibility(View.INVISIBLE);
				// mNumOfErrors was decremented before this animation started. With 3 errors
				// allowed, the third miss brings it to 0 and the game is lost.
				if (mNumOfErrors < 1) {// LOST!!	
					// Saved progress is reset but the current stage is kept. The fields are
					// reloaded so the onPause triggered by finish() saves the reset values rather
					// than the lost run.
					Prefs.clearPref(getApplicationContext());
					Prefs.setStagePref(getApplicationContext(), mCurStage);
					// Get status or initialize Shared Preference
					LoadSharedPreferences();
					//Navigate to LostActivity
					Intent i = new Intent(PlayActivity.this, LostActivity.class);
					startActivity(i);
					finish();
				}
			}
		});

		mAnimateHit = AnimationUtils.loadAnimation(this, R.anim.scale_down);
		mAnimateHit.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				//Load next hidden picture if all points are correctly identified
				if (mHitPoints.size() >= mNumOfHiddenSpot) {
					// Only the first completion of a stage writes its date and errors to the
					// database; replays leave the stored record alone.
					if(!mHiddenList.get(mCurStage - 1).isCompleted()){
						SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
						mHiddenList.get(mCurStage - 1).setCompleted(true);
						
						mHiddenList.get(mCurStage - 1).setDatePlayed(sdf.format(new Date()));					
						// Stores errors used rather than errors left: with 5 allowed and 3 left,
						// it records 2.
						mHiddenList.get(mCurStage - 1).setErrors(getResources().getInteger(R.integer.errorsAllowed) - mNumOfErrors);
						DBHelper.setScore(getApplicationContext(),mCurStage - 1, mHiddenList.get(mCurStage - 1).getDatePlayed(), mHiddenList.get(mCurStage - 1).getDuration(), mHiddenList.get(mCurStage - 1).getErrors());
					}
					// Removes the last mHitPoints.size() children, which are the markers
					// AnimateHit appended for this stage.
					rlImage.removeViewsInLayout(rlImage.getChildCount()
							- mHitPoints.size(), mHitPoints.size());
					mHitPoints.clear();
					// Incremented before the last-stage check: with 10 stages, finishing stage 10
					// gives 11, which exceeds the list size.
					mCurStage++;
					// WON - Last Stage
					if (mCurStage > mHiddenList.size()) {
						SharedPreferences highscorePref = getSharedPreferences("FIND_DIFF", MODE_PRIVATE);
						int highscore = highscorePref.getInt("HIGHSCORE",0);
						String title, msg;
						int iconId;
						
						title = getString(R.string.success_title);
						// These values fill placeholders {0} (this run's score) and {1} (the
						// stored high score) in both messages.
						Object[] replaceText = { mTotalScore, highscore };
						msg = MessageFormat.format(getString(R.string.success), replaceText);
						iconId = R.drawable.win;
						//Got New Highscore
						if (mTotalScore > highscore) {
							title = getString(R.string.hiscore_title);
							msg = MessageFormat.format(getString(R.string.hiscore), replaceText);
							iconId = R.drawable.hiscore;
							//new highscore
					        SharedPreferences.Editor ed = getSharedPreferences("FIND_DIFF", MODE_PRIVATE).edit();
					        ed.putInt("HIGHSCORE", mTotalScore);
					        ed.commit();
						} 
						
						AlertDialog.Builder dlg = new AlertDialog.Builder(PlayActivity.this);
						dlg.setMessage(msg);
						dlg.setTitle(title);
						dlg.setIcon(iconId);
						dlg.setNeutralButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										Intent i = new Intent(PlayActivity.this,HomeActivity.class);
										startActivity(i);
										finish();
									}
								});
						dlg.show();

						// Saved progress is reset and reloaded into the fields, so the next pause
						// does not save the finished run.
						Prefs.clearPref(getApplicationContext());
						LoadSharedPreferences();

					} else {
						// Proceed to Next Level						
						Intent i = new Intent(PlayActivity.this,
								NextGameActivity.class);
						// Stage, hints and total score carry over to the next stage; hit points
						// and errors take whatever clearPref leaves.
						Prefs.clearPref(getApplicationContext());
						Prefs.setStagePref(getApplicationContext(), mCurStage);
						Prefs.setHintsPref(getApplicationContext(),mNumOfHints);
						Prefs.setTotalsPref(getApplicationContext(), mTotalScore);


						// Get status or initialize Shared Preference
						LoadSharedPreferences();
						// Keeps onPause from finishing this activity while the next-stage screen
						// is shown.
						mPauseFlag = true;
						startActivityForResult(i, 0);
						// Zero-based index of the new stage: finishing stage 1 makes mCurStage 2
						// and m_icount 1.
						GlobalConstant.m_icount = mCurStage - 1;
					}
					
				}
			}
		});
		//Touch Screen Control
		mImageV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN is acted on; returning true consumes the whole gesture.
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					mHiddenPoint = CheckForDetection(mImageB,(int) event.getX(), (int) event.getY());
					if (mHiddenPoint != null) {
						// The ID is added before AnimateHit, so its size check already counts this
						// hit when deciding whether this is the last point.
						mHitPoints.add(mHiddenPoint.getID());
						mTotalScore += mScoreIncrement;
						AnimateHit(mHiddenPoint,true);
					} else {
						// The error count drops before the animation; the lost check runs in the
						// animation's end listener.
						mNumOfErrors--;
						AnimateError((int) event.getX(), (int) event.getY());
					}
					// Also passes the press to the view's own touch handling.
					v.onTouchEvent(event);
				}
				}
				return true;
			}
		});
		//Sound Control
		mBtnSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlaySound = !mPlaySound;
				if (mPlaySound)
					mBtnSound.setImageResource(R.drawable.sound);
				else
					mBtnSound.setImageResource(R.drawable.sound_mute);

				// The sound setting is saved at once rather than waiting for onPause.
				Prefs.setSoundPref(getApplicationContext(), mPlaySound);

			}
		});
		
		//Hint Control
		mBtnHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hints do nothing once the count reaches 0.
				if (mNumOfHints > 0) {
					try {
						mNumOfHints--;
						mHiddenPoint = mHiddenInfo.getNonDetectedPoint(true);
						// As with a tap, the ID is recorded before AnimateHit, so a hint on the
						// last point completes the stage. Hints do not add score.
						mHitPoints.add(mHiddenPoint.getID());
						// Saving User Progress					
						SaveSharedPreferences();
						AnimateHit(mHiddenPoint,true);
						SetGameStatusOnScreen();
					} catch (Exception e) {
						
					}
				}
			}
		});
	}

	private void LoadConfigParams() {

		mPauseFlag = false;
		ROTATE_FROM = 0.0f;
		ROTATE_TO = 360.0f * getResources().getInteger(R.integer.errorNumRotations); 
		mSourceXML = getResources().getString(R.string.imageLocation);
		mScoreIncrement = getResources().getInteger(R.integer.scoreIncrement);
		// Converts the hit circle size from dp to pixels: 40 dp at density 2.0 gives 80 px.
		mHitHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.hitCircle), getResources().getDisplayMetrics());
		mHitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.hitCircle), getResources().getDisplayMetrics());
		// In onCreate and onRestart this is overwritten right after by the stored value from
		// LoadSharedPreferences.
		mNumOfErrors = getResources().getInteger(R.integer.errorsAllowed);

	}

	private void LoadSharedPreferences() {
		// Each field here is written back by the matching setter in SaveSharedPreferences.
		mCurStage = Prefs.getStagePref(getApplicationContext());
		mHitPoints = Prefs.getPointsPref(getApplicationContext());
		mPlaySound = Prefs.getSoundPref(getApplicationContext());
		mNumOfErrors = Prefs.getErrorsPref(getApplicationContext());
		mNumOfHints = Prefs.getHintsPref(getApplicationContext());
		scaledHeight = Prefs.getScaleHPref(getApplicationContext());
		scaledWidth = Prefs.getScaleWPref(getApplicationContext());
		mTotalScore = Prefs.getTotalsPref(getApplicationContext());
	}

	private void SaveSharedPreferences() {

		Prefs.setStagePref(getApplicationContext(), mCurStage);
		Prefs.setSoundPref(getApplicationContext(), mPlaySound);
		Prefs.setPointsPref(getApplicationContext(), mHitPoints);
		Prefs.setErrorsPref(getApplicationContext(), mNumOfErrors);
		Prefs.setHintsPref(getApplicationContext(), mNumOfHints);
		Prefs.setScaleHPref(getApplicationContext(), scaledHeight);
		Prefs.setScaleWPref(getApplicationContext(), scaledWidth);		
		Prefs.setTotalsPref(getApplicationContext(), mTotalScore);
	}

	private HiddenPoint CheckForDetection(Bitmap b, int x, int y) {

		// Maps a tap from displayed pixels to bitmap pixels. A 1000 px wide bitmap shown at 500 px
		// gives a scale of 2.0, so a tap at x 120 is tested at 240. This relies on scaledWidth and
		// scaledHeight having been measured or restored.
		float scaleX = (float) b.getWidth() / scaledWidth;
		float scaleY = (float) b.getHeight() / scaledHeight;

		return mHiddenInfo.isPointInRadius((int) (x * scaleX),
				(int) (y * scaleY), true);
	}

	/**
	 * The animate flag only decides whether the marker animates. The hit sound still plays whenever
	 * mPlaySound is set, including for points replayed by LoadStage.
	 */
	private void AnimateHit(HiddenPoint hiddenPoint, boolean animate) {

		if (mPlaySound) {
			MediaPlayer hit = MediaPlayer.create(PlayActivity.this,R.raw.hit);
			hit.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {		
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			hit.start();
		}
		SetGameStatusOnScreen();
		AnimateHit(rlImage, mImageB, hiddenPoint.getPosX(),
				hiddenPoint.getPosY(),animate);

		
		// Check object on left panel and remove it
		RemoveObject(hiddenPoint);
	}

	private void AnimateHit(RelativeLayout rl, Bitmap b, int x, int y, boolean animate) {

		// calculate screen hidpoint based on screen resolution
		float scaleX = (float) scaledWidth / b.getWidth();
		float scaleY = (float) scaledHeight / b.getHeight();
		int calX = (int) (x * scaleX);
		int calY = (int) (y * scaleY);

		ImageView hitV = new ImageView(PlayActivity.this);
		hitV.setImageResource(R.drawable.hit);
		RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(
				   RelativeLayout.LayoutParams.WRAP_CONTENT,
				   RelativeLayout.LayoutParams.WRAP_CONTENT
				  );
		rLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);                         
		// The margins centre the marker on the point. With calX 120, an 80 px marker and a 500 px
		// displayed width, the left margin is 80 and the right margin is 500 - 160 = 340.
		rLParams.setMargins(calX - mHitWidth / 2, calY - mHitHeight / 2,
			   (int) (scaleX * b.getWidth()) - (calX + mHitWidth / 2),
			   (int) (scaleY * b.getHeight()) - (calY + mHitHeight / 2));

		hitV.setLayoutParams(rLParams);
		
		// Only the marker for the final point gets mAnimateHit, whose end listener finishes the
		// stage. Earlier hits get a fresh animation with no listener. Markers restored with animate
		// false are not animated at all.
		if(animate){
			if (mHitPoints.size() >= mNumOfHiddenSpot){
				hitV.startAnimation(mAnimateHit);		
			}else{
				hitV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));
			}
		}
		// Markers are always appended last; stage completion relies on this when it removes them.
		rl.addView(hitV);
	}

	private void RemoveObject(HiddenPoint hiddenPoint) {

		// Object numbers 1 to 5 select a thumbnail to blank; any other value leaves all five
		// unchanged.
		int objectNum = hiddenPoint.getObject();

		if (objectNum == 1)
			mObjectV1.setImageBitmap(mObjectBNone);
		else if (objectNum == 2)
			mObjectV2.setImageBitmap(mObjectBNone);
		else if (objectNum == 3)
			mObjectV3.setImageBitmap(mObjectBNone);
		else if (objectNum == 4)
			mObjectV4.setImageBitmap(mObjectBNone);
		else if (objectNum == 5)
			mObjectV5.setImageBitmap(mObjectBNone);
	}

	private void AnimateError(int x, int y) {
		
		// Centres the error image on the tap, which needs the view to have been laid out so its
		// size is known.
		mErrorLParams.leftMargin = x - mErrorV.getWidth()/2;
		mErrorLParams.topMargin = y - mErrorV.getHeight()/2;
		mErrorV.setLayoutParams(mErrorLParams);
		
		// Starting the shared rotation fires its start listener, which makes the image visible;
		// the end listener hides it again.
		mErrorV.startAnimation(mAnimateError);
	}

	// Set Image View containing the bitmap
	private void setImageViewBitmap(final TouchImage touchView, Bitmap b) {
		touchView.setImageBitmap(b);
		ViewTreeObserver vto = touchView.getViewTreeObserver();
		// The drawable's bounds are known only after layout, so they are read on the first
		// pre-draw. The listener then removes itself so each call measures once, and returning
		// true lets drawing continue.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				Rect bounds = touchView.getDrawable().getBounds();
				scaledHeight = bounds.height();
				scaledWidth = bounds.width();
				touchView.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
	}

	private void readDBData() {
		try {
			Cursor c;
			StatusInfoDB mDBAdapter = new StatusInfoDB(getApplicationContext());
			mDBAdapter.open();
			// Stages are scanned in order. Each stage with a stored score is marked completed and
			// unlocked; the first stage without one is unlocked and the scan stops, so later
			// stages stay as parsed.
			for (int index = 0; index < mHiddenList.size(); index++) {
				c = mDBAdapter.getScore(index);
				// A null cursor skips that stage and the scan continues.
				if (c != null) {
					if (c.getCount() > 0) {
						mHiddenList.get(index).setDatePlayed(c.getString(c.getColumnIndex("updateDate")));
						mHiddenList.get(index).setDuration(c.getInt(c.getColumnIndex("duration")));
						mHiddenList.get(index).setErrors(c.getInt(c.getColumnIndex("errors")));
						mHiddenList.get(index).setCompleted(true);
						mHiddenList.get(index).setUnlocked(true);
						c.close();
					} else {
						mHiddenList.get(index).setUnlocked(true);				
						c.close();
						break;
					}
				}
			}
			mDBAdapter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	private void parseXML(String scene) {
		
		// mHiddenList is replaced only when parsing finishes without an exception.
		AssetManager assetManager = getBaseContext().getAssets();
		try {
			InputStream inputStream = assetManager.open(scene);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			HiddenXMLHandler mXMLHandler = new HiddenXMLHandler();
			xr.setContentHandler(mXMLHandler);
			xr.parse(new InputSource(inputStream));

			mHiddenList = mXMLHandler.getHiddenList();
			inputStream.close();
		} catch (Exception e) {
			e.getStackTrace();
		}
		
	}

}
