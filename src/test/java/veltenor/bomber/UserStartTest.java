/*
 * Robolectric tests that start the level select activity, UserStart, and check what its clicks and
 * stored results lead to. Each test builds a fresh activity, with music media registered before
 * it, and reads results from the same shared preferences file that MainActivity reads for
 * "selectedlevel" and that MainGamePanel writes "levelN" star counts to. Clicks are checked
 * through the intent they start, or through the dialog they show.
 */
package veltenor.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

/** Starts the launcher activity, UserStart, on its own, as the host starts the app. */
@RunWith(RobolectricTestRunner.class)
public class UserStartTest {

	@Before
	public void setUp() {
		// The player UserStart creates needs this media info to prepare and play R.raw.music.
		registerMusic();
	}

	/** Host configuration: the media the host would play for R.raw.music. */
	static void registerMusic() {
		// In MediaInfo, 500 is the duration in milliseconds and 0 the preparation delay, so
		// preparing finishes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://veltenor.bomber/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	static SharedPreferences results(Context context) {
		return context.getSharedPreferences(UserStart.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * setup() runs create, start and resume, so the music and the first-run dialog are already up
	 * when this returns.
	 */
	private UserStart start() {
		return Robolectric.buildActivity(UserStart.class).setup().get();
	}

	/**
	 * Returns null when the click started nothing. getNextStartedActivity consumes the intent, so
	 * a later click never sees an earlier one.
	 */
	private static Intent click(UserStart activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Layer 1 of the tile's LayerDrawable holds the star. The result is the resource it was
	 * created from, or 0 when that layer is empty.
	 */
	private static int overlay(UserStart activity, int id) {
		Drawable star = ((LayerDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getDrawable(1);
		return star == null ? 0 : shadowOf(star).getCreatedFromResId();
	}

	@Test
	public void opensFullScreenWithTilesButtonsAndLoopingMusic() {
		UserStart activity = start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		for (int id : new int[] { R.id.level1, R.id.level12, R.id.credits, R.id.rateus, R.id.sd }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertTrue(activity.mPlayer.isPlaying());
		assertTrue(activity.mPlayer.isLooping());
	}

	@Test
	public void lockedTileStartsNothing() {
		UserStart activity = start();
		assertNull(click(activity, R.id.level2));
		assertNull(click(activity, R.id.level12));
	}

	@Test
	public void levelOneOpensLevelTwoOnlyWithAStarWhileLaterLevelsOpenAtZero() {
		Context context = RuntimeEnvironment.getApplication();
		// Stars are stored as 3 * hits / targets, so a level with 1 of 3 targets hit stores 1.
		// Here levels 1 and 2 stored 0: level 2 must stay locked while level 3 opens.
		results(context).edit().putInt("level1", 0).putInt("level2", 0).commit();
		UserStart activity = start();
		assertNull(click(activity, R.id.level2));
		assertEquals(MainActivity.class.getName(), click(activity, R.id.level3).getComponent().getClassName());

		results(context).edit().putInt("level1", 1).commit();
		// A new activity is started because the tiles are read from preferences when the activity
		// is created.
		assertTrue(click(start(), R.id.level2) != null);
	}

	@Test
	public void starOverlayFollowsTheStoredValue() {
		Context context = RuntimeEnvironment.getApplication();
		// Stored values 3, 0 and 2 should show star3, no star and star2.
		results(context).edit().putInt("level1", 3).putInt("level2", 0).putInt("level3", 2).commit();
		UserStart activity = start();
		assertEquals(R.drawable.star3, overlay(activity, R.id.level1));
		assertEquals(0, overlay(activity, R.id.level2));
		assertEquals(R.drawable.star2, overlay(activity, R.id.level3));
	}

	@Test
	public void openTileFadesStoresTheLevelAndStartsTheGame() {
		UserStart activity = start();
		Intent started = click(activity, R.id.level1);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The default of 0 makes the check fail if nothing was stored, since MainActivity reads
		// this key to choose its level.
		assertEquals(1, results(activity).getInt("selectedlevel", 0));
		assertTrue(activity.findViewById(R.id.level1).getAnimation() != null);
	}

	@Test
	public void creditsShowTheCreditsString() {
		UserStart activity = start();
		activity.findViewById(R.id.credits).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.credits), dialog.getMessage().toString());
	}

	@Test
	public void rateUsAndMoreGamesViewTheStore() {
		UserStart activity = start();
		Intent rate = click(activity, R.id.rateus);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.example.bomber", rate.getDataString());
		assertEquals("market://details?id=com.example.destroyer", click(activity, R.id.sd).getDataString());
	}

	@Test
	public void firstRunNoticeShowsUntilClosed() {
		start();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The reset clears the recorded latest dialog, so the next lookup finds only the dialog
		// shown by the next start.
		ShadowAlertDialog.reset();
		start();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs any work the button click posted, so the dismissal has taken
		// effect before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.isShowing());
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void musicPausesOnPauseAndPlaysOnResume() {
		ActivityController<UserStart> controller = Robolectric.buildActivity(UserStart.class).setup();
		UserStart activity = controller.get();
		controller.pause();
		assertFalse(activity.mPlayer.isPlaying());
		controller.resume();
		assertTrue(activity.mPlayer.isPlaying());
		// Reaching END after destroy shows the player was released, not just stopped.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mPlayer).getState());
	}
}
