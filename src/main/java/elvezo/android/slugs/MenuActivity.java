/*
 * Starts the game's menu screen and owns the progress and settings that the game and the level
 * selector read through its static fields. onCreate records the screen size, allocates the
 * background bitmaps and loads thirty levels, the survival record, the difficulty and the sound
 * and music switches from the "slugs" preferences, then wires the buttons. saveSettings writes all
 * of them back, reached from the options menu or from a message on handlerListener. The score
 * table flow asks for a name in a dialog, then opens a view intent whose URI carries the mode and,
 * when submitted, the name and a score.
 */
package elvezo.android.slugs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The launcher: the main menu, the options behind the menu key and the score table request. Its
 * static fields hold what every other screen reads: the application context, the levels, the
 * survival record, the settings and the shared background bitmaps.
 */
public class MenuActivity extends Activity {
	/**
	 * Set in onCreate to the application context, so it outlives any single menu instance.
	 */
	public static Context app;
	/**
	 * The latest created instance; the button listeners use it as the context of their intents.
	 */
	public static MenuActivity me;
	/**
	 * Replaced as a whole on each onCreate; index i is stored under the keys ending in i.
	 */
	public static Level[] levels;
	public static Level survivelevel;
	/**
	 * 0, 1 or 2 for easy, normal and ninja, defaulting to 1 when nothing is stored; added to
	 * MENU_DIFFICULTY_EASY it gives the submenu item to check.
	 */
	public static int difficulty;
	/**
	 * SoundsON and MusicON are the player's saved switches; System_SoundsON is recomputed from the
	 * ringer mode on each resume and never saved.
	 */
	public static boolean SoundsON, MusicON, System_SoundsON;
	/**
	 * The score table mode asked for by GameActivity (0 levels, 1 survival); -1 when nothing is asked.
	 */
	public static int openMode = -1;
	/**
	 * A full-screen ARGB_8888 bitmap sized to the display in onCreate.
	 */
	public static Bitmap bmpbackground;
	/**
	 * Four slots, allocated empty in onCreate.
	 */
	public static Bitmap[] bmpbackgrounds;

	/**
	 * Sets the levels array length and so the number of per-level key sets read and written.
	 */
	private static final int LEVELS_COUNT = 30;
	// Sent by GameActivity whenever a record or a medal is stored.
	private static final int SETTINGS_SAVED = 1;
	/**
	 * The private preferences file shared by loadSettings and saveSettings.
	 */
	private static final String PREFERENCES = "slugs";
	private static final int MENU_MUSIC = 1;
	private static final int MENU_SOUND = 2;
	private static final int MENU_DIFFICULTY = 3;
	private static final int MENU_RESET = 4;
	private static final int MENU_HELP = 5;
	// Easy, normal and ninja follow on from this id, in the order of the difficulty values.
	private static final int MENU_DIFFICULTY_EASY = 10;

	private TextView tvscoresurvive;

	/**
	 * Runs saveSettings on the main thread when a SETTINGS_SAVED message arrives; any other code
	 * is ignored.
	 */
	public Handler handlerListener = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SETTINGS_SAVED: saveSettings();
							break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Set before any listener or other screen can need them.
		me = this;
		app = getApplicationContext();
		// Clears a request left in the static by an earlier instance, so a new menu does not open
		// the score table on its first resume.
		openMode = -1;

		// Every other screen sizes itself from these, so they are set before any of them opens.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GameActivity.P_SCREEN_WIDTH = dm.widthPixels;
		GameActivity.P_SCREEN_HEIGHT = dm.heightPixels;
		// ARGB_8888 takes four bytes a pixel: 480 by 320 gives 614,400 bytes.
		bmpbackground = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		bmpbackgrounds = new Bitmap[4];

		// Must run before onResume, which reads survivelevel for the survival score text.
		loadSettings();

		setContentView(R.layout.menu);
		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");

		Button bstart = (Button) findViewById(R.id.bStart);
		bstart.setTypeface(font);
		bstart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(me, SelectorActivity.class));
			}
		});
		Button bstartsurvive = (Button) findViewById(R.id.bStart_survive);
		bstartsurvive.setTypeface(font);
		bstartsurvive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// -1 marks survival; the selector sets a level number from 1 instead.
				GameActivity.currentlevel = -1;
				startActivity(new Intent(me, GameActivity.class));
			}
		});
		Button bscoretable = (Button) findViewById(R.id.bScoretable);
		bscoretable.setTypeface(font);
		bscoretable.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestScoreTable(0);
			}
		});
		Button bscoretablesurvive = (Button) findViewById(R.id.bScoretable_survive);
		bscoretablesurvive.setTypeface(font);
		bscoretablesurvive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestScoreTable(1);
			}
		});
		tvscoresurvive = (TextView) findViewById(R.id.text_score_survive);
		tvscoresurvive.setTypeface(font);
		((TextView) findViewById(R.id.text_press_menu)).setTypeface(font);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Only the normal ringer mode allows sounds; silent and vibrate both turn this off.
		System_SoundsON = am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		tvscoresurvive.setText(Integer.toString(survivelevel.getScore()));
		// GameActivity asks for the score table by setting openMode before it finishes.
		if (openMode == 0 || openMode == 1) requestScoreTable(openMode);
		// Reset after use so that later resumes, such as coming back from the page, do not open
		// the dialog again.
		openMode = -1;
	}

	/**
	 * Names every level and opens the first, as on a first start.
	 */
	private static void prepareLevels() {
		// Descriptions are taken as consecutive string ids from lvl_1, so index i gets lvl_1 + i;
		// index 0 is unlocked whatever was stored.
		for (int i = 0; i < levels.length; i++) levels[i].setDiscription(R.string.lvl_1 + i);
		levels[0].setLocked(false);
	}

	private void loadSettings() {
		SharedPreferences sp = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		// A fresh install reads score 0, no medals and locked for every level, and prepareLevels
		// then opens the first.
		levels = new Level[LEVELS_COUNT];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = new Level();
			levels[i].set(sp.getInt("score" + i, 0), sp.getBoolean("accuracy" + i, false),
					sp.getBoolean("combox3" + i, false), sp.getBoolean("courage" + i, false), sp.getBoolean("locked" + i, true));
		}
		prepareLevels();
		survivelevel = new Level();
		survivelevel.setScore(sp.getInt("survive", 0));
		difficulty = sp.getInt("difficulty", 1);
		SoundsON = sp.getBoolean("sounds", true);
		MusicON = sp.getBoolean("music", true);
	}

	private void saveSettings() {
		// All keys go into one editor and one commit, so each call rewrites all thirty levels even
		// if only one changed.
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit();
		for (int i = 0; i < levels.length; i++) {
			editor.putInt("score" + i, levels[i].getScore());
			editor.putBoolean("accuracy" + i, levels[i].isMedal_accuracy());
			editor.putBoolean("combox3" + i, levels[i].isMedal_combox3());
			editor.putBoolean("courage" + i, levels[i].isMedal_courage());
			editor.putBoolean("locked" + i, levels[i].isLocked());
		}
		editor.putInt("survive", survivelevel.getScore());
		editor.putInt("difficulty", difficulty);
		editor.putBoolean("sounds", SoundsON);
		editor.putBoolean("music", MusicON);
		editor.commit();
	}

	/**
	 * Asks for the player's name, then opens the score table page of the mode: 0 the sum of all
	 * level scores, 1 the survival record.
	 */
	private void requestScoreTable(final int mode) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.request);
		dialog.setTitle(R.string.request_caption);
		final EditText name = (EditText) dialog.findViewById(R.id.editTextName);
		dialog.findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty name is refused and the dialog stays open.
				if (name.length() == 0) return;
				// Mode 1 sends the survival record; mode 0 replaces it with the sum of all level
				// scores, so scores of 100 and 20 send 120.
				int score = survivelevel.getScore();
				if (mode == 0) {
					score = 0;
					for (Level level : levels) score += level.getScore();
				}
				// Dismissed before the page opens so it is not left over the menu on return.
				dialog.dismiss();
				openScoreTable(scoreTableUri(mode).appendQueryParameter("name", name.getText().toString())
						.appendQueryParameter("score", Integer.toString(score)));
			}
		});
		dialog.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Cancel still opens the page, with the mode but no name or score.
				openScoreTable(scoreTableUri(mode));
			}
		});
		dialog.show();
	}

	private Uri.Builder scoreTableUri(int mode) {
		// appendQueryParameter encodes each value, so a name with spaces arrives intact.
		return Uri.parse(getString(R.string.scoretable_url)).buildUpon().appendQueryParameter("mode", Integer.toString(mode));
	}

	private void openScoreTable(Uri.Builder uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Built each time the menu opens, so that the titles show the current settings.
		menu.clear();
		menu.add(0, MENU_MUSIC, 0, getString(R.string.mm_music) + ": " + getString(MusicON ? R.string.mm_music_on : R.string.mm_music_off));
		menu.add(0, MENU_SOUND, 1, getString(R.string.mm_sound) + ": " + getString(SoundsON ? R.string.mm_music_on : R.string.mm_music_off));
		SubMenu sub = menu.addSubMenu(0, MENU_DIFFICULTY, 2, R.string.mm_difficulty);
		sub.add(1, MENU_DIFFICULTY_EASY, 0, R.string.mm_difficulty_easy);
		sub.add(1, MENU_DIFFICULTY_EASY + 1, 1, R.string.mm_difficulty_normal);
		sub.add(1, MENU_DIFFICULTY_EASY + 2, 2, R.string.mm_difficulty_ninja);
		// Group 1 is made exclusively checkable so only one difficulty is marked.
		sub.setGroupCheckable(1, true, true);
		// The checked item is MENU_DIFFICULTY_EASY + difficulty, e.g. 10 + 2 = 12 for ninja.
		sub.findItem(MENU_DIFFICULTY_EASY + difficulty).setChecked(true);
		menu.add(0, MENU_RESET, 3, R.string.mm_resetallscores);
		menu.add(0, MENU_HELP, 4, R.string.mm_help);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_MUSIC:	MusicON = !MusicON;
							break;
		case MENU_SOUND:	SoundsON = !SoundsON;
							break;
		case MENU_DIFFICULTY_EASY:
		case MENU_DIFFICULTY_EASY + 1:
		case MENU_DIFFICULTY_EASY + 2:
							// Maps item ids 10, 11 and 12 back to difficulty 0, 1 and 2.
							difficulty = item.getItemId() - MENU_DIFFICULTY_EASY;
							break;
		// collapse resets each level; prepareLevels has to follow to restore the descriptions and
		// open the first level again.
		case MENU_RESET:	for (Level level : levels) level.collapse();
							survivelevel.collapse();
							prepareLevels();
							tvscoresurvive.setText(Integer.toString(survivelevel.getScore()));
							break;
		case MENU_HELP:		new AlertDialog.Builder(this).setTitle(R.string.mm_help).setMessage(R.string.mm_help_content)
								.setPositiveButton(android.R.string.ok, null).show();
							// Help changes no setting, so it returns before saveSettings.
							return true;
		// Any other id, including the difficulty submenu entry itself, goes to the platform.
		default:			return super.onOptionsItemSelected(item);
		}
		// Each setting change and the reset are saved at once.
		saveSettings();
		return true;
	}
}
