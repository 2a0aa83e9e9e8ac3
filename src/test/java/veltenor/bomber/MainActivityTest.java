/*
 * Drives MainActivity through whole levels in Robolectric. start stores the level where
 * MainActivity reads it, builds the activity and hands its panel surfaceCreated, which lays the
 * level out. Touches go through dispatchTouchEvent to the panel's touch listener, frames call
 * update directly, and drawnFrame renders one frame into a bitmap whose shadow description lists
 * the art drawn. The qualifiers give an 800 by 480 screen, so RATIO_X and RATIO_Y are 1 and the
 * asserted coordinates are art pixels. MainGamePanel keeps santa, drop, mis, expl and presents in
 * static fields, so each test reads them only after its own start.
 */
package veltenor.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Plays the game screen as UserStart starts it, after storing "selectedlevel". The surface
 * callbacks come from Robolectric's fake holder, and frames run here without the game thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class MainActivityTest {

	private MainActivity activity;
	private MainGamePanel panel;

	private void start(int level) {
		// results opens UserStart.PREFS_NAME, the same preferences MainActivity reads
		// "selectedlevel" from in onCreate.
		UserStartTest.results(RuntimeEnvironment.getApplication()).edit().putInt("selectedlevel", level).commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		panel = activity.panel;
		// The panel registered itself as a holder callback in its constructor; the first
		// surfaceCreated finds gameControls null and runs startLevel.
		for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(panel.getHolder());
		}
	}

	/**
	 * Ends the game thread that surfaceCreated started: surfaceDestroyed clears running,
	 * interrupts the thread and joins it before the next test builds a new panel.
	 */
	@After
	public void stopThread() {
		for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(panel.getHolder());
		}
	}

	private void touch(int action, int x, int y) {
		// Zero down time and meta state; the panel takes the holder lock and passes the event to
		// gameControls, the touch listener startLevel set.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			panel.update();
		}
	}

	private String drawnFrame() {
		Bitmap frame = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.render(new Canvas(frame));
		return shadowOf(frame).getDescription();
	}

	@Test
	public void playsTheSelectedLevel() {
		// Level 3 lays out 1 + 3 / 2 = 2 factories and (3 + 1) / 2 = 2 tanks.
		start(3);
		assertEquals(2, panel.factories.size());
		assertEquals(2, panel.tanks.size());
		assertTrue(shadowOf(panel.sounds).wasResourcePlayed(R.raw.engine));
		frames(1);
		String frame = drawnFrame();
		for (String art : new String[] { "santa", "pad", "factory", "tank", "presentbutton" }) {
			assertTrue(art, frame.contains("drawable/" + art + " at"));
		}
	}

	@Test
	public void touchOnThePadMovesSantaInsideTheScreenAndAboveMinHeight() {
		start(1);
		touch(MotionEvent.ACTION_DOWN, 665, 347);
		frames(1);
		assertTrue(MainGamePanel.santa.getX() > 220 && MainGamePanel.santa.getY() > 150);
		assertEquals(1, panel.pad.direction);
		frames(300);
		// Held on the pad, santa stops 80 short of the right edge and no lower than minHeight.
		assertEquals(800 - 80, MainGamePanel.santa.getX());
		assertEquals(MainGamePanel.minHeight, MainGamePanel.santa.getY());
		// With a ratio of 1, minHeight is 480 less the factory and santa heights, 50 and 40 here.
		assertEquals(480 - 50 - 40, MainGamePanel.minHeight);

		touch(MotionEvent.ACTION_MOVE, 600, 280);
		frames(300);
		assertEquals(0, MainGamePanel.santa.getX());
		assertEquals(0, MainGamePanel.santa.getY());
		assertEquals(2, panel.pad.direction);

		// After release santa stays where the pad left him.
		touch(MotionEvent.ACTION_UP, 600, 280);
		frames(10);
		assertEquals(0, MainGamePanel.santa.getX());
	}

	@Test
	public void presentButtonDropsOnlyWhileNoneFalls() {
		start(1);
		// Level 1 has one factory and one tank, so presents = 1 + 1 + 2 = 4.
		assertEquals(4, MainGamePanel.presents);
		// (5, 475) lies inside the present button drawn at the bottom left.
		touch(MotionEvent.ACTION_DOWN, 5, 475);
		Drop falling = MainGamePanel.drop;
		assertEquals(220 + 4, falling.getX());
		assertEquals(3, MainGamePanel.presents);
		assertTrue(shadowOf(panel.sounds).wasResourcePlayed(R.raw.drop));
		touch(MotionEvent.ACTION_UP, 5, 475);
		// A second press while drop is set keeps the same present and the same count.
		touch(MotionEvent.ACTION_DOWN, 5, 475);
		assertSame(falling, MainGamePanel.drop);
		assertEquals(3, MainGamePanel.presents);
	}

	private void dropFrom(int x) {
		// The next frame copies this pointer position to santa, so the present starts near this x.
		panel.gameControls._pointerPosition.set(x, 150);
		frames(1);
		touch(MotionEvent.ACTION_DOWN, 5, 475);
		touch(MotionEvent.ACTION_UP, 5, 475);
		// fallSpeed is max(1, 6 * 1) = 6, so 60 frames move a present 360 pixels; drop must be
		// null again by then.
		frames(60);
		assertNull(MainGamePanel.drop);
	}

	@Test
	public void presentOverAFactoryHitsItAndOverEmptyGroundMisses() {
		start(1);
		Factory factory = panel.factories.get(0);
		dropFrom(factory.getX());
		assertTrue(factory.hit);
		assertEquals(factory.getX(), MainGamePanel.expl.getX());
		assertNull(MainGamePanel.mis);
		// The hit bitmap is drawn at the factory's place: x = left, the 80-pixel button width, and
		// y = 480 - 50.
		assertTrue(drawnFrame().contains("drawable/factoryhit at (80,430)"));

		dropFrom(300);
		assertNull(MainGamePanel.expl);
		// The miss mark sits on the ground: getHeight() less the 12-pixel miss bitmap.
		assertEquals(480 - 12, MainGamePanel.mis.getY());
		assertTrue(panel.tanks.get(0).getVisible());
	}

	@Test
	public void levelEndsWhenEveryTargetIsHitWithThreeStars() {
		start(2);
		// Targets are marked directly, so one update counts hits == targets = 3 and stores 3 * 3 /
		// 3 = 3 stars.
		panel.factories.get(0).hit = true;
		panel.factories.get(1).hit = true;
		panel.tanks.get(0).setVisible(false);
		frames(1);
		assertTrue(activity.isFinishing());
		assertEquals(3, UserStartTest.results(activity).getInt("level2", -1));
	}

	@Test
	public void levelEndsWhenTheLastPresentLandsAndUserStartOpensTheNextLevel() {
		start(1);
		panel.factories.get(0).hit = true;
		// After the press presents is 0 but drop is set, so the level must wait for this present
		// to land.
		MainGamePanel.presents = 1;
		touch(MotionEvent.ACTION_DOWN, 5, 475);
		frames(1);
		assertFalse(activity.isFinishing());
		frames(60);
		assertTrue(activity.isFinishing());
		// One of two targets hit gives 3 * 1 / 2 = 1 star under "level1".
		assertEquals(1, UserStartTest.results(activity).getInt("level1", -1));

		// UserStart needs its music registered; with one star on level 1, its level 2 tile starts
		// MainActivity.
		UserStartTest.registerMusic();
		UserStart userStart = Robolectric.buildActivity(UserStart.class).setup().get();
		userStart.findViewById(R.id.level2).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(userStart).getNextStartedActivity().getComponent().getClassName());
	}
}
