/*
 * Drives the real GameActivity under Robolectric, with GameHost standing in for the surface, the
 * orientation sensor and the media info, and checks level scripts, pausing, results, game over,
 * survival and the sound switches. Each test first starts a MenuActivity so that its static
 * levels, settings and screen size are loaded; play or open then builds a GameActivity and, when
 * asked, creates its surface, which starts the game thread. As that thread runs on its own, the
 * tests read its private fields by reflection and poll with await instead of stepping frames.
 * stopGame destroys the surface before the activity so the thread is stopped before the next test.
 */
package elvezo.android.slugs;

import static elvezo.android.slugs.GameHost.await;
import static elvezo.android.slugs.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

/** Plays the real GameActivity and its game thread, with the host's part from GameHost. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = GameHost.class)
public class GameActivityTest {
	/**
	 * Kept so tests can click its buttons and read the intents it starts.
	 */
	private ActivityController<MenuActivity> menu;
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	/**
	 * Taken from the GameView after setup; it only runs once the surface is created.
	 */
	private GameView.GameViewThread thread;

	@Before
	public void startMenu() {
		GameHost.prepare();
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
	}

	@After
	public void stopGame() {
		// Tests that never opened a game have nothing to stop.
		if (game == null) return;
		// The surface goes first so the thread is stopped before the activity is paused and
		// destroyed.
		GameHost.stopSurface(game);
		controller.pause().stop().destroy();
	}

	private void open(ActivityController<GameActivity> started, boolean surface) {
		// setup takes the activity through create, start and resume, so the layout exists before
		// findViewById.
		controller = started.setup();
		game = controller.get();
		thread = ((GameView) game.findViewById(R.id.gameview)).getThread();
		// Without a surface the game thread never starts, which the sound test uses to check the
		// players alone.
		if (surface) GameHost.startSurface(game);
	}

	private void play(int level, int difficulty) {
		// Both are statics the game reads when it starts, so they must be set before
		// buildActivity; level numbers start at 1.
		MenuActivity.difficulty = difficulty;
		GameActivity.currentlevel = (byte) level;
		open(Robolectric.buildActivity(GameActivity.class), true);
	}

	private boolean shown(int id) {
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private String hud(String name) {
		// The HUD text sits in fixed char buffers, so trim drops the unused blank or NUL
		// characters at the end.
		return new String((char[]) field(thread, name)).trim();
	}

	private int stonesInHand() {
		return (Byte) field(thread, "stonesInHand");
	}

	/** An active slug of the size, still high above the hunter and centred on the screen. */
	private boolean fallingInCentre(int size) {
		// toArray takes a snapshot, as the game thread may change the list while it is walked.
		for (Object o : ((List<?>) field(thread, "slugs")).toArray()) {
			Slug slug = (Slug) o;
			// y below 0 means still above the top edge; the face centre, x plus half the face
			// width, must lie within half a face of the screen centre: with a face 20 wide on a
			// 480-wide screen, x from 220 to 240 passes.
			if (slug != null && slug.active && slug.size == size && slug.y < 0
					&& Math.abs(slug.x + Slug.getFaceWidthHalf(slug.size) - GameActivity.P_SCREEN_WIDTH / 2) <= Slug.getFaceWidthHalf(slug.size))
				return true;
		}
		return false;
	}

	private int active(String pool) {
		int n = 0;
		for (Object o : ((List<?>) field(thread, pool)).toArray())
			if (o instanceof Slug ? ((Slug) o).active : o != null && ((Eye) o).active) n++;
		return n;
	}

	@Test
	public void levelFromSelectorRunsItsScriptAndStonesKillAndSplitSlugs() {
		// Level 5 is index 4; unlocking it lets the selector's row start it.
		MenuActivity.levels[4].setLocked(false);
		SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
		((ViewGroup) selector.getWindow().getDecorView().findViewWithTag(1).getParent()).getChildAt(4).performClick();
		// Built from the selector's intent, so whatever it sets reaches the game.
		open(Robolectric.buildActivity(GameActivity.class, shadowOf(selector).getNextStartedActivity()), true);
		assertEquals("Slugs: 26", hud("displaySlugs"));
		assertEquals("Stones: 1", hud("displayStones"));
		assertEquals("Lives: 10", hud("displayLifes"));

		// Level 5's script drops a smallest slug in the centre first, straight above the hunter.
		await("the first slug", () -> fallingInCentre(0));
		// A tap at (100, 100), away from the pause corner, throws a stone.
		GameHost.tap(game, 100, 100);
		await("the stone to be thrown", () -> stonesInHand() == 0);
		// One active eye is taken as the sign of the kill.
		await("the slug to be hit", () -> active("eyes") == 1);
		assertEquals("Slugs: 25", hud("displaySlugs"));
		assertTrue((Integer) field(thread, "totalscore") > 10);
		assertTrue(hud("displayScore").startsWith("Score: "));
		// The stone hit it: the slug never reached the hunter.
		assertEquals("Lives: 10", hud("displayLifes"));
		await("the stone to be picked up again", () -> stonesInHand() == 1);
		// Caught as it fell, the stone has its kill counted: one throw, one kill.
		assertEquals(100f, GameActivity.playinfo.getAccuracy(), 0);

		// Then a slug one size up, which a hit splits in two of the smallest.
		await("the second slug", () -> fallingInCentre(1));
		GameHost.tap(game, 100, 100);
		// Two active slugs and no size-1 slug falling in the centre show the split; the HUD count
		// does not change on a split.
		await("the split", () -> active("slugs") >= 2 && !fallingInCentre(1));
		assertEquals("Slugs: 25", hud("displaySlugs"));
	}

	@Test
	public void cornerTapPausesNextTapResumesAndTrackballThrows() {
		play(1, 1);
		// The bottom-right corner, 10 pixels in from each edge, is the pause button.
		GameHost.tap(game, GameActivity.P_SCREEN_WIDTH - 10, GameActivity.P_SCREEN_HEIGHT - 10);
		assertTrue(thread.isPaused() && thread.isPausedButtonPressed());
		// While paused, taskcounter must not move over 300 ms, showing the thread's work has
		// stopped.
		int counter = (Integer) field(thread, "taskcounter");
		SystemClock.sleep(300);
		assertEquals(counter, (int) (Integer) field(thread, "taskcounter"));

		GameHost.tap(game, 100, 100);
		assertFalse(thread.isPaused() || thread.isPausedButtonPressed());
		// Gives the thread time to run after resuming; all three stones still in hand show the
		// resuming tap threw none.
		SystemClock.sleep(100);
		assertEquals(3, stonesInHand());

		// A trackball press throws just as a tap does.
		game.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		await("a stone thrown by the trackball", () -> stonesInHand() == 2);
	}

	@Test
	public void meetingTheQuotaShowsResultsStoresTheRecordAndUnlocks() {
		// Level 3 on easy.
		play(3, 0);
		// The kills before the last are counted through Processor's own count; the last is played.
		for (int i = 1; i < 18; i++) Processor.slugKilled();
		await("the results panel", () -> shown(R.id.layout_results));
		// The final score row appears after the panel, so it is awaited on its own.
		await("the last row", () -> shown(R.id.text_final_score));
		assertEquals(game.getString(R.string.game_results_complete), text(R.id.text_level_complete));
		assertTrue(shown(R.id.text_newrecord));
		assertEquals(game.getString(R.string.game_results_newrecord), text(R.id.text_newrecord));
		int score = MenuActivity.levels[2].getScore();
		assertTrue(score > 0);
		assertEquals(Integer.toString(score), text(R.id.text_final_score));
		// Completing level 3 opens indices 3 and 4 but not 5.
		assertFalse(MenuActivity.levels[3].isLocked() || MenuActivity.levels[4].isLocked());
		assertTrue(MenuActivity.levels[5].isLocked());
		// Stored under score2, the key loadSettings reads for index 2.
		assertEquals(score, game.getSharedPreferences("slugs", Context.MODE_PRIVATE).getInt("score2", 0));

		assertEquals(game.getString(R.string.game_results_nextlevel), text(R.id.button_nextlevel));
		game.findViewById(R.id.button_nextlevel).performClick();
		assertFalse(shown(R.id.layout_results));
		await("level 4 to start", () -> !thread.isPaused());
		// The next-level button moves currentlevel from 3 to 4.
		assertEquals(4, GameActivity.currentlevel);
	}

	@Test
	public void slugTakingTheLastLifeShowsTheHunterGameOver() {
		// Level 3 on ninja with no throws: slugs reach the hunter until the last life goes.
		play(3, 2);
		await("the game-over panel", () -> shown(R.id.layout_gameover));
		assertEquals(game.getString(R.string.game_gameover_explanation_1_male), text(R.id.text_explanation_1));
		assertEquals(game.getString(R.string.game_gameover_explanation_2_male), text(R.id.text_explanation_2));
		assertTrue(shown(R.id.layout_admob));

		game.findViewById(R.id.button_gameover_replay).performClick();
		assertFalse(shown(R.id.layout_gameover) || shown(R.id.layout_admob));
		await("the level to start again", () -> !thread.isPaused());
		// On ninja the replayed level starts with a single life.
		assertEquals("Lives: 1", hud("displayLifes"));
		game.findViewById(R.id.button_gameover_selector).performClick();
		// The selector button finishes the game activity.
		assertTrue(game.isFinishing());
	}

	@Test
	public void slugCatchingTheGirlShowsHerGameOver() {
		// Level 16 drops its first slug on the girl, in the centre; the hunter stands on the left.
		play(16, 0);
		await("the game-over panel", () -> shown(R.id.layout_gameover));
		assertEquals(game.getString(R.string.game_gameover_explanation_1_female), text(R.id.text_explanation_1));
		assertEquals(game.getString(R.string.game_gameover_explanation_2_female), text(R.id.text_explanation_2));
	}

	@Test
	public void survivalEndsWithItsResultsAndStoresAHigherScore() {
		// A low record of 5, so any survival score above it counts as higher.
		MenuActivity.survivelevel.setScore(5);
		// Started from the menu's own button, which sets currentlevel to -1.
		menu.get().findViewById(R.id.bStart_survive).performClick();
		open(Robolectric.buildActivity(GameActivity.class, shadowOf(menu.get()).getNextStartedActivity()), true);
		// field takes its type, Hunter, from the assignment.
		Hunter hunter = field(thread, "hunter");
		// The player tilts the phone from side to side, running into the slugs.
		GameHost.tilt(-60);
		await("the survival results", () -> {
			if (hunter.x < 60) GameHost.tilt(-60);
			if (hunter.x > GameActivity.P_SCREEN_WIDTH - 100) GameHost.tilt(60);
			return shown(R.id.layout_results);
		});
		assertEquals(game.getString(R.string.game_results_complete_survive), text(R.id.text_level_complete));
		int score = MenuActivity.survivelevel.getScore();
		assertTrue(score > 5);
		assertEquals(Integer.toString(score), text(R.id.text_final_score));
		// In survival the next-level button opens the score table instead.
		assertEquals(game.getString(R.string.game_results_scoretable), text(R.id.button_nextlevel));

		game.findViewById(R.id.button_nextlevel).performClick();
		// Clicking it leaves openMode at 1 for MenuActivity's onResume to turn into the survival
		// score table dialog.
		assertEquals(1, MenuActivity.openMode);
		assertTrue(game.isFinishing());
	}

	@Test
	public void soundsAndMusicPlayOnlyWhenTheSettingsAndTheRingerAllow() {
		AudioManager audio = (AudioManager) menu.get().getSystemService(Context.AUDIO_SERVICE);
		// Silent ringer; pausing and resuming the menu recomputes System_SoundsON from it.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		menu.pause().resume();
		GameActivity.currentlevel = 1;
		// No surface: only the static players are checked.
		open(Robolectric.buildActivity(GameActivity.class), false);
		// spsounds and mpmusic are static, so field reads them from the class.
		SoundPool sounds = field(GameActivity.class, "spsounds");
		MediaPlayer music = field(GameActivity.class, "mpmusic");
		// Calls on a player in the wrong state fail as on a phone.
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

		GameActivity.sound(GameActivity.SOUND_SHOT);
		GameActivity.music(GameActivity.MESSAGE_MUSIC_PLAY);
		// Runs the main looper so queued music messages are handled before the check.
		GameHost.idle();
		// The silent ringer blocks both, though the player's switches are on.
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.shot) || music.isPlaying());

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		menu.pause().resume();
		MenuActivity.SoundsON = false;
		MenuActivity.MusicON = false;
		GameActivity.sound(GameActivity.SOUND_SHOT);
		GameActivity.music(GameActivity.MESSAGE_MUSIC_PLAY);
		GameHost.idle();
		// The ringer now allows them, but the player's switches are off: nothing plays.
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.shot) || music.isPlaying());

		MenuActivity.SoundsON = true;
		MenuActivity.MusicON = true;
		GameActivity.sound(GameActivity.SOUND_SHOT);
		GameActivity.music(GameActivity.MESSAGE_MUSIC_PLAY);
		GameHost.idle();
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shot) && music.isPlaying());

		// Paused and resumed without being made again, the game takes back its sounds and wake lock.
		controller.pause().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		sounds = field(GameActivity.class, "spsounds");
		music = field(GameActivity.class, "mpmusic");
		GameActivity.sound(GameActivity.SOUND_SHOT);
		GameActivity.music(GameActivity.MESSAGE_MUSIC_PLAY);
		GameHost.idle();
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shot) && music.isPlaying());
	}
}
