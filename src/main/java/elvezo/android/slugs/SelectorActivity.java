/*
 * Builds a full-screen level list with one clickable row per entry of MenuActivity.levels, plus a
 * bottom bar holding a Back button and a total-score label. onCreate only creates, styles and tags
 * the views. onResume fills in each row's score, greys locked levels, shows or hides medal icons
 * and sums the total, so the list reflects new results when the screen comes back into view.
 * Tapping an unlocked row stores its level number in GameActivity.currentlevel and starts
 * GameActivity. The click SoundPool is created in onResume and released in onPause, so spsounds
 * can only be played between those two calls.
 */
package elvezo.android.slugs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class SelectorActivity extends Activity {
	// Ресурсы окна
	public static SelectorActivity me;
	/**
	 * Its text is set in onResume to the summed score of all levels.
	 */
	private TextView labelTotal;
	/**
	 * Holds one TableLayout per level, added in level order; onResume relies on child index e
	 * matching MenuActivity.levels[e].
	 */
	private LinearLayout selector;
	/**
	 * A new pool is made on every onResume and released on every onPause; both the touch listener
	 * and the row click listener play SOUND_CLICK from it.
	 */
	public static SoundPool spsounds;
	
	// Звуки игры
	private static int SOUND_CLICK;
	
	private int totalscore;
	
	// ID специальных View
	private static final int ID_SCORE = 1;
	/**
	 * These numbers are stored as view tags rather than view ids; onResume reads each tag back to
	 * decide whether a child shows the score or which medal flag it follows.
	 */
	private static final int ID_MEDAL_ACCURACY = 2;
	private static final int ID_MEDAL_COMBOX3 = 3;
	private static final int ID_MEDAL_COURAGE = 4;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Размеры и местоположение окна
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// The Back button's listener finishes the screen through me, so me must be set before any
		// click can arrive.
		me = this;
		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");	
		
		// Обработчики событий
		OnTouchListener touchsound = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays the click on press only, and returns false so the event still reaches the
				// button's click listener.
				if(event.getAction() == MotionEvent.ACTION_DOWN &&
					MenuActivity.SoundsON && MenuActivity.System_SoundsON)
					spsounds.play(SOUND_CLICK, 1, 1, 1, 0, 1);
				return false;
			}};
			
		Paint paint_totalscore = new Paint();
		paint_totalscore.setTextSize(30);
		paint_totalscore.setTypeface(font);
		Rect rect_totalscore = new Rect();
		// The width of seven nines at size 30 becomes the fixed width of every row's score column
		// (see the score label's layout params), so scores line up across rows.
		paint_totalscore.getTextBounds("9999999", 0, 7, rect_totalscore);
		
		// Основная панель окна
		LinearLayout surface = new LinearLayout(MenuActivity.app);
			surface.setOrientation(LinearLayout.VERTICAL);
			surface.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			surface.setBackgroundResource(R.drawable.selector);
			// Определение высоты нижней строки
			final float scale = MenuActivity.app.getResources().getDisplayMetrics().density;
			// Converts 50 dp to pixels with rounding, e.g. density 1.5 gives 75.5, truncated to
			// 75.
			int bottombarheight = (int) (50 * scale + 0.5f);
		
		// Таблица в нижней панели
		TableLayout bottombar = new TableLayout(MenuActivity.app);
			bottombar.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, bottombarheight));
			// Column 1 holds labelTotal, so stretching it lets the total take all width left after
			// the Back button.
			bottombar.setColumnStretchable(1, true);
			
			TableRow bottomrow = new TableRow(MenuActivity.app);
				bottomrow.setPadding(0, 0, 0, 6);
			
				// Кнопка Back
				Button buttonBack = new Button(MenuActivity.app);
					buttonBack.setText(getString(R.string.selector_back));
					buttonBack.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {me.finish();}
					});
					buttonBack.setOnTouchListener(touchsound);
					buttonBack.setBackgroundResource(R.drawable.small_button_left);
					buttonBack.setTypeface(font);
					buttonBack.setTextSize(25);
					buttonBack.setTextColor(0xffffe960);
				// Метка итогового количества очков
				labelTotal = new TextView(MenuActivity.app);
					labelTotal.setTypeface(font);
					labelTotal.setTextColor(Color.WHITE);
					labelTotal.setTextSize(30);
					labelTotal.setGravity(Gravity.RIGHT);
					labelTotal.setTextColor(0xffffe960);
				
				bottomrow.addView(buttonBack, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
				bottomrow.addView(labelTotal, new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				
			bottombar.addView(bottomrow, new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
			
		ScrollView scroller = new ScrollView(MenuActivity.app);
			// The list gets the screen height minus the bottom bar, so the bar stays visible below
			// the scrolling area.
			scroller.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, GameActivity.P_SCREEN_HEIGHT-bottombarheight));
			
			// Таблица уровней
			selector = new LinearLayout(MenuActivity.app);
				selector.setOrientation(LinearLayout.VERTICAL);
				selector.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				
				
				// Обработчик нажатия на строку уровня
				OnClickListener selectLevel = new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Row tags are 1-based level numbers, hence the -1 when indexing levels;
						// locked levels swallow the tap silently.
						if (v.getTag()==null) return;
						if (MenuActivity.levels[((Number)v.getTag()).intValue()-1].isLocked())return;
						
						if(MenuActivity.SoundsON && MenuActivity.System_SoundsON)
							spsounds.play(SOUND_CLICK, 1, 1, 1, 0, 1);
						GameActivity.currentlevel = ((Number)v.getTag()).byteValue();
						Intent i = new Intent(v.getContext(), GameActivity.class);
						startActivity(i);
					}};
				
				LinearLayout.LayoutParams levelRowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				for(byte ec=0; ec<MenuActivity.levels.length; ec++){
					TableLayout table = new TableLayout(MenuActivity.app);
						// Autoboxed to Integer, which is why the click handler reads it back
						// through Number.
						table.setTag(ec+1);
						table.setClickable(true);
						table.setOnClickListener(selectLevel);
						table.setLayoutParams(levelRowParams);
						table.setBackgroundResource(R.drawable.selectorrow);
						// Column 1 is the description, so it absorbs spare width and pushes the
						// medals and score to the right.
						table.setColumnStretchable(1, true);
						table.setGravity(Gravity.CENTER_HORIZONTAL);
						
				TableRow row = new TableRow(MenuActivity.app);
					row.setPadding(0, 7, 0, 0);
				
					// Запрос данных уровня
					TextView labelDescription = new TextView(MenuActivity.app);
						labelDescription.setText(getString(MenuActivity.levels[ec].getDiscription()));
					TextView labelNum = new TextView(MenuActivity.app);
						labelNum.setText(Integer.toString(ec+1));
					TextView labelScore = new TextView(MenuActivity.app);
						labelScore.setTag(ID_SCORE);
					labelScore.setGravity(Gravity.RIGHT);
					ImageView ivaccuracy = new ImageView(MenuActivity.app);
						ivaccuracy.setImageResource(R.drawable.medal_accuracy);
						ivaccuracy.setTag(ID_MEDAL_ACCURACY);
					ImageView ivcombox3 = new ImageView(MenuActivity.app);
						ivcombox3.setImageResource(R.drawable.medal_combox3);
						ivcombox3.setTag(ID_MEDAL_COMBOX3);
					ImageView ivcourage = new ImageView(MenuActivity.app);
						ivcourage.setImageResource(R.drawable.medal_courage);
						ivcourage.setTag(ID_MEDAL_COURAGE);
					
					row.addView(labelNum, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					row.addView(labelDescription, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					row.addView(ivaccuracy, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					row.addView(ivcombox3, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					row.addView(ivcourage, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
					// Uses the measured width so the score column is the same size in every row,
					// even before any score is shown.
					row.addView(labelScore, new TableRow.LayoutParams(rect_totalscore.width(), TableRow.LayoutParams.WRAP_CONTENT));
				
					// Применение общих настроек для текста:
					for(int e=0;e<row.getChildCount();e++){
						// Exact class match, so only plain TextViews and ImageViews are styled.
						// Text longer than two characters gets size 24, otherwise 30: level
						// numbers 1 to 99 and the still-empty score label get 30, while a longer
						// description gets 24.
						if(row.getChildAt(e).getClass() == TextView.class){
							((TextView) row.getChildAt(e)).setTypeface(font);
							((TextView) row.getChildAt(e)).setTextColor(Color.WHITE);
							if(((TextView) row.getChildAt(e)).length()>2)((TextView) row.getChildAt(e)).setTextSize(24);
								else ((TextView) row.getChildAt(e)).setTextSize(30);
							((TextView) row.getChildAt(e)).setPadding(8,8,8,8);
						}
						if(row.getChildAt(e).getClass() == ImageView.class){
							row.getChildAt(e).setPadding(2,6,2,0);
						}
					}
				table.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
				selector.addView(table);
			}
			scroller.addView(selector);
		surface.addView(scroller);
		surface.addView(bottombar);
		setContentView(surface);
	}
	
	/**
	 * Reloads the click sound each time because onPause releases the previous pool.
	 */
	protected void onResume() {
		// Загрузка и настройка звуков
		spsounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		SOUND_CLICK = spsounds.load(MenuActivity.app, R.raw.button, 1);
		
		// Обновление данных уровней
		for(int e=0;e<selector.getChildCount();e++){
			if(selector.getChildAt(e).getClass() == TableLayout.class){
			// Each level table was given exactly one row in onCreate, so child 0 is that row.
			TableRow tablerow = (TableRow) ((TableLayout)selector.getChildAt(e)).getChildAt(0);
				// Обновление результатов строки
				for(int ec=0;ec<tablerow.getChildCount();ec++){
					// Every plain TextView in the row, including number, description and score,
					// turns grey when the level is locked and white otherwise.
					if(tablerow.getChildAt(ec).getClass() == TextView.class){
					TextView textview = (TextView) tablerow.getChildAt(ec);
						// Выделение заблокированных уровней
						if(MenuActivity.levels[e].isLocked()) textview.setTextColor(Color.GRAY);
							else textview.setTextColor(Color.WHITE);
						// Вывод счёта уровня
						if(textview.getTag()!=null && (((Number)textview.getTag()).intValue())==ID_SCORE){
							textview.setText(Integer.toString(MenuActivity.levels[e].getScore()));
						}
					}
					// Выделение медалей
					if(tablerow.getChildAt(ec).getClass() == ImageView.class){
					ImageView imageview = (ImageView) tablerow.getChildAt(ec);
						// Only the three medal icons carry tags; an untagged image is skipped.
						if(imageview.getTag()==null)continue;
						switch(((Number)imageview.getTag()).intValue()){
							case ID_MEDAL_ACCURACY:
								// INVISIBLE rather than GONE keeps the icon's space, so the score
								// column stays aligned whether or not a medal is earned.
								if(MenuActivity.levels[e].isMedal_accuracy()) imageview.setVisibility(View.VISIBLE);
									else imageview.setVisibility(View.INVISIBLE);
								break;
							case ID_MEDAL_COMBOX3:
								if(MenuActivity.levels[e].isMedal_combox3()) imageview.setVisibility(View.VISIBLE);
									else imageview.setVisibility(View.INVISIBLE);
								break;
							case ID_MEDAL_COURAGE:
								if(MenuActivity.levels[e].isMedal_courage()) imageview.setVisibility(View.VISIBLE);
									else imageview.setVisibility(View.INVISIBLE);
								break;
						}
					}
				}
			}
		}
		// Считаем сумму очков
		totalscore=0;
		// Totals every level, locked or not, using each level's stored score.
		for (Level level : MenuActivity.levels) totalscore+=level.getScore();
		labelTotal.setText(getString(R.string.selector_total_score) + totalscore + " ");
		
		super.onResume();
		// Runs after the views are refreshed; when MenuActivity.openMode is 0 the screen closes as
		// soon as it resumes.
		if(MenuActivity.openMode == 0)finish();
	}
	
	protected void onPause() {
		// The pool is not usable after release until onResume creates a new one.
		spsounds.release();
		super.onPause();
	}
}
