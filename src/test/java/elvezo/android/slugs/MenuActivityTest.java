/*
 * Checks MenuActivity and the level selector under Robolectric on a 480 by 320 landscape screen.
 * Each test builds a fresh menu after GameHost.prepare; restart destroys it and builds another,
 * which reloads every static from the saved preferences, and that is how saving is checked. choose
 * drives the options menu as the player does, filling a RoboMenu through onPrepareOptionsMenu and
 * selecting an entry by its current title.
 */
package elvezo.android.slugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuActivityTest {
	private ActivityController<MenuActivity> controller;
	private MenuActivity menu;

	@Before
	public void startMenu() {
		GameHost.prepare();
		// setup takes the menu through create and resume, so levels and survivelevel exist before
		// each test.
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		menu = controller.get();
	}

	private MenuActivity restart() {
		// Destroying first and then building forces loadSettings to run again; statics changed by
		// a test give way to what was saved.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		return menu = controller.get();
	}

	private String text(int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	/** Picks an options menu entry by its title, as the player does after the menu key. */
	private void choose(String title) {
		RoboMenu options = new RoboMenu(menu);
		// Filled afresh on each call, so titles such as the music switch show the current
		// settings.
		menu.onPrepareOptionsMenu(options);
		for (int i = 0; i < options.size(); i++) {
			MenuItem item = options.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				menu.onOptionsItemSelected(item);
				return;
			}
			// Difficulty items sit in a submenu, searched one level deep.
			if (item.hasSubMenu())
				for (int q = 0; q < item.getSubMenu().size(); q++)
					if (item.getSubMenu().getItem(q).getTitle().toString().equals(title)) {
						menu.onOptionsItemSelected(item.getSubMenu().getItem(q));
						return;
					}
		}
		// Fails the test when no title matches.
		throw new AssertionError("no option " + title);
	}

	@Test
	public void menuOpensTheSelectorAndSurvival() {
		// At mdpi 480 by 320 dp are 480 by 320 pixels.
		assertEquals(480, GameActivity.P_SCREEN_WIDTH);
		assertEquals(320, GameActivity.P_SCREEN_HEIGHT);
		// No saved survival record yet, so 0.
		assertEquals("0", text(R.id.text_score_survive));
		assertEquals(menu.getString(R.string.mm_press_menu), text(R.id.text_press_menu));

		menu.findViewById(R.id.bStart).performClick();
		assertEquals(SelectorActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		menu.findViewById(R.id.bStart_survive).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The survival button sets -1 before starting the game.
		assertEquals(-1, GameActivity.currentlevel);
	}

	@Test
	public void selectorListsLevelsAndStartsOnlyOpenOnes() {
		// Level 1 gets score 120, the first medal flag set and is unlocked.
		MenuActivity.levels[0].set(120, true, false, false, false);
		SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
		View first = selector.getWindow().getDecorView().findViewWithTag(1);
		ViewGroup list = (ViewGroup) first.getParent();
		View second = list.getChildAt(1);
		// One row per level, thirty in all.
		assertEquals(30, list.getChildCount());
		TableRow row = (TableRow) ((ViewGroup) first).getChildAt(0);
		assertEquals("1", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals(menu.getString(R.string.lvl_1), ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals(View.VISIBLE, row.getChildAt(2).getVisibility());
		// Column 2 shown and column 3 hidden match the first two medal flags, true and false.
		assertEquals(View.INVISIBLE, row.getChildAt(3).getVisibility());
		assertEquals("120", ((TextView) row.getChildAt(5)).getText().toString());
		// Open rows are white, locked ones grey.
		assertEquals(Color.WHITE, ((TextView) row.getChildAt(0)).getCurrentTextColor());
		TableRow locked = (TableRow) ((ViewGroup) second).getChildAt(0);
		assertEquals(Color.GRAY, ((TextView) locked.getChildAt(0)).getCurrentTextColor());

		ArrayList<View> found = new ArrayList<View>();
		// The total sums the level scores, here only level 1's 120; the trailing space is part of
		// the text.
		selector.getWindow().getDecorView().findViewsWithText(found, "Total score: 120 ", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());

		second.performClick();
		// A locked row starts nothing.
		assertNull(shadowOf(selector).getNextStartedActivity());
		first.performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, GameActivity.currentlevel);
		selector.getWindow().getDecorView().findViewsWithText(found, menu.getString(R.string.selector_back), View.FIND_VIEWS_WITH_TEXT);
		// found still holds the total's view from before, so index 1 is the back button found
		// here.
		found.get(1).performClick();
		assertTrue(selector.isFinishing());
	}

	@Test
	public void savedProgressAndSettingsSurviveARestart() {
		MenuActivity.levels[4].set(500, true, false, true, false);
		MenuActivity.survivelevel.setScore(77);
		MenuActivity.difficulty = 2;
		MenuActivity.MusicON = false;
		// what 1 is SETTINGS_SAVED; idle lets the handler run saveSettings.
		MenuActivity.me.handlerListener.sendMessage(Message.obtain(MenuActivity.me.handlerListener, 1));
		GameHost.idle();

		restart();
		Level level = MenuActivity.levels[4];
		assertEquals(500, level.getScore());
		assertTrue(level.isMedal_accuracy() && !level.isMedal_combox3() && level.isMedal_courage());
		assertFalse(level.isLocked());
		assertEquals(R.string.lvl_5, level.getDiscription());
		// Level 6 keeps its locked default.
		assertTrue(MenuActivity.levels[5].isLocked());
		assertEquals("77", text(R.id.text_score_survive));
		assertEquals(2, MenuActivity.difficulty);
		assertFalse(MenuActivity.MusicON);
		// SoundsON was never changed, so its default true comes back.
		assertTrue(MenuActivity.SoundsON);
	}

	@Test
	public void optionsChangeSettingsResetScoresAndShowHelp() {
		// Titles read on at first; each choice toggles the switch and saves at once.
		choose("Music: on");
		choose("Sound: on");
		choose(menu.getString(R.string.mm_difficulty_ninja));
		MenuActivity.levels[3].set(300, true, true, true, false);
		MenuActivity.survivelevel.setScore(90);
		choose(menu.getString(R.string.mm_resetallscores));
		// Reset updates the survival text directly, with no restart.
		assertEquals("0", text(R.id.text_score_survive));

		restart();
		assertFalse(MenuActivity.MusicON);
		assertFalse(MenuActivity.SoundsON);
		assertEquals(2, MenuActivity.difficulty);
		for (int i = 0; i < MenuActivity.levels.length; i++) {
			assertEquals(0, MenuActivity.levels[i].getScore());
			// After the reset only level 1 is open.
			assertEquals(i > 0, MenuActivity.levels[i].isLocked());
			assertEquals(R.string.lvl_1 + i, MenuActivity.levels[i].getDiscription());
		}
		assertFalse(MenuActivity.levels[3].isMedal_courage());
		assertEquals(0, MenuActivity.survivelevel.getScore());
		// The title now reads off, and choosing it turns music back on.
		choose("Music: off");
		assertTrue(MenuActivity.MusicON);

		choose(menu.getString(R.string.mm_help));
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(menu.getString(R.string.mm_help_content),
				((TextView) help.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void scoreTableAsksForANameAndOpensThePage() {
		// Mode 0 sends the sum, 100 + 20 = 120.
		MenuActivity.levels[0].setScore(100);
		MenuActivity.levels[1].setScore(20);
		menu.findViewById(R.id.bScoretable).performClick();
		Dialog request = ShadowDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.request_caption), shadowOf(request).getTitle().toString());
		// With the name empty, submit does nothing: the dialog stays and no page opens.
		request.findViewById(R.id.buttonSubmit).performClick();
		assertTrue(request.isShowing());
		assertNull(shadowOf(menu).getNextStartedActivity());

		((EditText) request.findViewById(R.id.editTextName)).setText("Ann Lee");
		request.findViewById(R.id.buttonSubmit).performClick();
		assertFalse(request.isShowing());
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		Uri uri = page.getData();
		// Without its query the URI is the configured page.
		assertEquals(menu.getString(R.string.scoretable_url), uri.buildUpon().clearQuery().toString());
		assertEquals("0", uri.getQueryParameter("mode"));
		assertEquals("Ann Lee", uri.getQueryParameter("name"));
		assertEquals("120", uri.getQueryParameter("score"));

		// The results screen asks for the survival table through openMode, then finishes.
		MenuActivity.openMode = 1;
		controller.pause().resume();
		// onResume takes the request and resets it to -1.
		assertEquals(-1, MenuActivity.openMode);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
		uri = shadowOf(menu).getNextStartedActivity().getData();
		assertEquals("1", uri.getQueryParameter("mode"));
		// Cancel sends the mode only.
		assertNull(uri.getQueryParameter("name"));
	}
}
