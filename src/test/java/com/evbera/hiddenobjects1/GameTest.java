/*
 * Plays the game through Robolectric activities the way a player would: it starts from the
 * launcher, presses Play, taps the picture, and uses the hint and sound buttons. It then checks
 * the views, the preferences and the scores table. The stage data comes from parsing scene.xml
 * with HiddenXMLHandler, so taps land on the real point centres. Posted work runs only when the
 * main looper is moved, so each action is followed by idle(). Robolectric gives each test a fresh
 * application, so preferences and the database start empty.
 */
package com.evbera.hiddenobjects1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbera.hiddenobjects1.db.DBHelper;
import com.evbera.hiddenobjects1.db.StatusInfoDB;
import com.evbera.hiddenobjects1.utility.HiddenInfo;
import com.evbera.hiddenobjects1.utility.HiddenXMLHandler;
import com.evbera.hiddenobjects1.utility.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.MessageFormat;
import java.time.Duration;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ArrayList<HiddenInfo> stages;
	private int sounds;

	@Before
	public void setUp() throws Exception {
		// Every prepared media player counts as a played sound, which lets the tests count sounds;
		// a length of 150 ms and no delay let preparation succeed.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			sounds++;
			return new ShadowMediaPlayer.MediaInfo(150, 0);
		});
		HiddenXMLHandler handler = new HiddenXMLHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(context.getAssets().open("scene.xml"), handler);
		stages = handler.getHiddenList();
	}

	// Starts the app from its launcher and presses Play.
	private ActivityController<PlayActivity> play() {
		// The launcher intent starts the home screen the way a device would.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		home.findViewById(R.id.btnPlay).performClick();
		return start(home, PlayActivity.class);
	}

	private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
		// getNextStartedActivity takes the oldest intent the activity started, so each call uses
		// up one; if none was started, the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs the activity up to resumed and visible, so its views are laid out and have
		// sizes for taps.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	private static void idle() {
		// Runs every task posted up to three seconds ahead, such as sounds and the error mark's
		// hiding.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Bitmap bitmap(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	private static int icon(Activity a, int id) {
		// Gives the drawable resource the icon was built from, which tells sound from mute.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int markers(Activity a) {
		// rlayout holds two children besides the markers of found points, so this counts markers;
		// a fresh stage gives 0.
		return ((RelativeLayout) a.findViewById(R.id.rlayout)).getChildCount() - 2;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void tapAt(Activity a, float x, float y) {
		a.findViewById(R.id.gameimage).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	// Taps where the stage's point is drawn.
	private void tap(Activity a, int stage, int id) {
		View image = a.findViewById(R.id.gameimage);
		Bitmap picture = bitmap(a, R.id.gameimage);
		HiddenInfo info = stages.get(stage - 1);
		// Point positions are in picture pixels, and scaling by view size over bitmap size maps
		// them onto the stretched view. For example, x 200 on a 400-wide picture in an 800-wide
		// view taps at 400.
		tapAt(a, info.getPoint(id).getPosX() * image.getWidth() / (float) picture.getWidth(),
				info.getPoint(id).getPosY() * image.getHeight() / (float) picture.getHeight());
	}

	private void clear(Activity a, int stage) {
		// This assumes each stage's points use the ids 1 to 5.
		for (int id = 1; id <= 5; id++)
			tap(a, stage, id);
	}

	private void assertStage(Activity a, int stage) throws Exception {
		// sameAs compares pixels, so the stage is identified by its picture.
		assertTrue(bitmap(a, R.id.gameimage).sameAs(BitmapFactory.decodeStream(
				context.getAssets().open(stages.get(stage - 1).getImageLocation()))));
	}

	@Test
	public void playOpensSavedStage() throws Exception {
		// Saved stage 2 before launch means the game should open stages.get(1).
		Prefs.setStagePref(context, 2);
		assertStage(play().get(), 2);
	}

	@Test
	public void stageShowsPictureObjectsAndCounts() throws Exception {
		PlayActivity play = play().get();
		assertStage(play, 1);
		assertTrue(bitmap(play, R.id.imgobject5).sameAs(BitmapFactory.decodeStream(
				context.getAssets().open(stages.get(0).getObjectLocation5()))));
		// A fresh game has none of five found, a score of 0, three hints and the sound on.
		assertEquals("Found : 0/5", text(play, R.id.hitCount));
		assertEquals("Score : 0", text(play, R.id.scoreCount));
		assertEquals("3", text(play, R.id.hintCount));
		assertEquals(R.drawable.sound, icon(play, R.id.imgSound));
	}

	@Test
	public void tapFindsPointOnceAndMissCostsError() {
		ActivityController<PlayActivity> c = play();
		PlayActivity play = c.get();
		tap(play, 1, 1);
		assertEquals(1, markers(play));
		// The found object's slot switches to the object_none picture.
		assertTrue(bitmap(play, R.id.imgobject1).sameAs(BitmapFactory.decodeResource(play.getResources(), R.drawable.object_none)));
		assertEquals("Score : 100", text(play, R.id.scoreCount));
		assertEquals("Found : 1/5", text(play, R.id.hitCount));
		assertEquals(1, sounds);
		View error = play.findViewById(R.id.errorimage);
		// Dispatched directly instead of through tapAt, so the animation is checked before the
		// looper runs it out.
		play.findViewById(R.id.gameimage).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 60, 0));
		assertTrue(error.getAnimation() instanceof RotateAnimation);
		// The error mark is centred on the touch: its left margin is the touch x minus half its
		// width.
		assertEquals(100 - error.getWidth() / 2, ((RelativeLayout.LayoutParams) error.getLayoutParams()).leftMargin);
		idle();
		assertEquals(2, sounds);
		// After three seconds the error mark is hidden again.
		assertEquals(View.INVISIBLE, error.getVisibility());
		// Tapping a point already found adds no score. The errors end at 3 from 5, which shows
		// this tap cost a second error.
		tap(play, 1, 1);
		assertEquals("Found : 1/5", text(play, R.id.hitCount));
		assertEquals("Score : 100", text(play, R.id.scoreCount));
		// The remaining errors are saved on pause.
		c.pause();
		assertEquals(3, Prefs.getErrorsPref(context));
	}

	@Test
	public void lastErrorLosesAndRetryRestartsStage() throws Exception {
		Prefs.setStagePref(context, 2);
		ActivityController<PlayActivity> c = play();
		// A hint is spent first so the retry can be seen to restore the hints.
		click(c.get(), R.id.imgHint);
		for (int i = 0; i < 5; i++)
			tapAt(c.get(), 1, 1);
		// Five misses use up the five allowed errors, and the game finishes toward LostActivity.
		assertTrue(c.get().isFinishing());
		c.pause();
		Activity lost = start(c.get(), LostActivity.class).get();
		lost.findViewById(R.id.btnRetry).performClick();
		PlayActivity play = start(lost, PlayActivity.class).get();
		// Retry reopens the stage the game was lost on, stage 2, with found, hints and errors back
		// at their start values.
		assertStage(play, 2);
		assertEquals("Found : 0/5", text(play, R.id.hitCount));
		assertEquals("3", text(play, R.id.hintCount));
		assertEquals(5, Prefs.getErrorsPref(context));
	}

	@Test
	public void clearingStageStoresItAndNextStageCarriesScoreAndHints() throws Exception {
		ActivityController<PlayActivity> c = play();
		PlayActivity play = c.get();
		// One miss first, so the stored row has 1 error.
		tapAt(play, 1, 1);
		for (int id = 1; id <= 4; id++)
			tap(play, 1, id);
		// Four taps and a hint find all five points and complete stage 1, which writes row index
		// 0.
		click(play, R.id.imgHint);
		Cursor row = open().getScore(0);
		assertEquals(1, row.getCount());
		assertEquals(1, row.getInt(row.getColumnIndex("errors")));
		// Pause and stop stand for the game going behind NextGameActivity.
		c.pause().stop();
		ActivityController<NextGameActivity> next = start(play, NextGameActivity.class);
		assertEquals("Stage 2", text(next.get(), R.id.txtStage));
		next.get().findViewById(R.id.btnNext).performClick();
		assertTrue(next.get().isFinishing());
		// Restart, result, resume replays the return from NextGameActivity with the cancelled
		// result its bare finish gives.
		c.restart();
		shadowOf(play).receiveResult(next.get().getIntent(), Activity.RESULT_CANCELED, null);
		c.resume();
		assertStage(play, 2);
		assertEquals("Found : 0/5", text(play, R.id.hitCount));
		// The score of 400 carries over from four taps at 100 each; the hint added nothing.
		assertEquals("Score : 400", text(play, R.id.scoreCount));
		// The hint spent on stage 1 stays spent on stage 2.
		assertEquals("2", text(play, R.id.hintCount));
		assertEquals(0, markers(play));
	}

	@Test
	public void storedStageReadsBackCompletedAndIsNotStoredAgain() {
		// Stage index 0 already has a row, and clearing stage 1 again must leave its date and
		// errors as they were.
		DBHelper.setScore(context, 0, "01.01.2000", 0, 3);
		clear(play().get(), 1);
		Cursor row = open().getScore(0);
		assertEquals("01.01.2000", row.getString(row.getColumnIndex("updateDate")));
		assertEquals(3, row.getInt(row.getColumnIndex("errors")));
	}

	private StatusInfoDB open() {
		StatusInfoDB db = new StatusInfoDB(context);
		db.open();
		return db;
	}

	@Test
	public void clearingLastStageShowsWinAndKeepsHighScore() {
		// Stage 2 is the last. 500 carried plus five finds at 100 gives 1000.
		Prefs.setStagePref(context, 2);
		Prefs.setTotalsPref(context, 500);
		clear(play().get(), 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.hiscore_title), shadowOf(dialog).getTitle());
		// The first win sets a new high score, so the high-score dialog is formatted with 1000 and
		// 0.
		assertEquals(MessageFormat.format(context.getString(R.string.hiscore), 1000, 0), shadowOf(dialog).getMessage());
		Prefs.setStagePref(context, 2);
		PlayActivity play = play().get();
		clear(play, 2);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A second win from stage 2 doesn't raise the high score, so the plain success dialog
		// shows and 1000 is kept.
		assertEquals(context.getString(R.string.success_title), shadowOf(dialog).getTitle());
		assertEquals(1000, context.getSharedPreferences("FIND_DIFF", 0).getInt("HIGHSCORE", 0));
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// The neutral button leads back to HomeActivity.
		start(play, HomeActivity.class);
	}

	@Test
	public void hintMarksPointWithoutScoreUntilNoneLeft() {
		PlayActivity play = play().get();
		for (int i = 0; i < 4; i++)
			click(play, R.id.imgHint);
		assertEquals("Found : 3/5", text(play, R.id.hitCount));
		// Points marked by a hint give no score.
		assertEquals("Score : 0", text(play, R.id.scoreCount));
		assertEquals("0", text(play, R.id.hintCount));
		assertEquals(3, markers(play));
	}

	@Test
	public void soundButtonMutesAndKeepsChoice() {
		PlayActivity play = play().get();
		click(play, R.id.imgSound);
		assertEquals(R.drawable.sound_mute, icon(play, R.id.imgSound));
		// Muting is stored in preferences, not only shown.
		assertFalse(Prefs.getSoundPref(context));
		tap(play, 1, 1);
		tapAt(play, 1, 1);
		// While muted, neither a find nor a miss plays a sound.
		assertEquals(0, sounds);
		click(play, R.id.imgSound);
		assertEquals(R.drawable.sound, icon(play, R.id.imgSound));
		tap(play, 1, 2);
		// After unmuting, a find plays one sound again.
		assertEquals(1, sounds);
	}

	@Test
	public void leavingAndComingBackRestoresGame() {
		ActivityController<PlayActivity> c = play();
		tap(c.get(), 1, 1);
		tapAt(c.get(), 1, 1);
		click(c.get(), R.id.imgHint);
		click(c.get(), R.id.imgSound);
		c.pause();
		// Pausing finishes the game, so coming back goes through Play again.
		assertTrue(c.get().isFinishing());
		c.stop().destroy();
		c = play();
		PlayActivity play = c.get();
		// Two found means one tap and one hint; only the tap scored 100.
		assertEquals("Found : 2/5", text(play, R.id.hitCount));
		assertEquals("Score : 100", text(play, R.id.scoreCount));
		assertEquals("2", text(play, R.id.hintCount));
		assertEquals(2, markers(play));
		assertEquals(R.drawable.sound_mute, icon(play, R.id.imgSound));
		c.pause();
		// 4 errors is 5 minus the one miss, kept across the restart.
		assertEquals(4, Prefs.getErrorsPref(context));
	}

	@Test
	public void clearPrefRestoresDefaultsAndKeepsHighScore() {
		Prefs.setStagePref(context, 2);
		Prefs.setErrorsPref(context, 1);
		Prefs.setHintsPref(context, 0);
		context.getSharedPreferences("FIND_DIFF", 0).edit().putInt("HIGHSCORE", 900).commit();
		Prefs.clearPref(context);
		// With GAME cleared, each getter falls back to its start value: stage 1, 5 errors, 3
		// hints.
		assertEquals(1, Prefs.getStagePref(context));
		assertEquals(5, Prefs.getErrorsPref(context));
		assertEquals(3, Prefs.getHintsPref(context));
		assertEquals(900, context.getSharedPreferences("FIND_DIFF", 0).getInt("HIGHSCORE", 0));
	}
}
