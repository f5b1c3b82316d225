/*
 * Hosts one game session: it builds the full-screen layout around the game view, loads sounds and
 * music on resume and frees them on pause, and turns results and game-over events into overlay
 * screens. Other threads reach it only through the static sound and music calls and the handler,
 * which runs on the main thread where the sound pool, media player and views are touched. Buttons
 * talk back to the game thread by sending level-start messages to its handler. Results are
 * revealed row by row by a timer whose ticks come back through the same handler, and the last row
 * adds the record label, applause and medals.
 */
package elvezo.android.slugs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity {
	public static final int[] DIFFICULTY_DELAY_VALUES={120,80,50};
	public static final int[] DIFFICULTY_LIFES_VALUES={20,10,1};
	
	/**
	 * Level being played, 1-based for the levels array; -1 selects survive mode.
	 */
	public static byte currentlevel;
	/**
	 * Volatile so a write from one thread is seen by the others without locking; it is cleared on
	 * create and on pause.
	 */
	public static volatile boolean inGame = true;
	/**
	 * P_GROUND_LEVEL is derived in onCreate from P_SCREEN_HEIGHT, so the height has to be set
	 * before that.
	 */
	public static int 	P_SCREEN_WIDTH, P_SCREEN_HEIGHT, P_GROUND_LEVEL;
	private static Typeface typeface;
	private static RelativeLayout rlresults, rlgameover, rladmob;
	private static TextView tvfinalscore, tvaccuracy, tvaccuracy_bonus, tvcombox2, tvcombox2_bonus, tvcombox3, 
							tvcombox3_bonus, tvheroshots, tvheroshots_bonus, tvnewrecord, tvcomplete, tvgameover1, tvgameover2;
	private static ImageView ivaccuracy, ivcombox3, ivcourage;
	private static Timer timer;
	private static TableRow[] tablerows;
	private static Button bselector;
	private static Button bnextlevel;
	/**
	 * rowtoshow is the next index of tablerows to reveal; totalscore caches the final score for
	 * the record checks.
	 */
	private static int rowtoshow, totalscore;
	/**
	 * Current instance, read by the static sound and music calls and by the listeners; it stays
	 * null until the first onCreate.
	 */
	public static GameActivity me=null;
	
	/**
	 * Static and created only when null, so one instance outlives re-creation of the activity.
	 */
	public static PlayInfo playinfo;
	
	private GameView mGameView; 
	private static MediaPlayer mpmusic;
	/**
	 * Sound pool IDs returned by load, reassigned each time loadSounds runs.
	 */
	static public int SOUND_SLUG_JUMP, SOUND_SLUG_GROUND, SOUND_SLUG_SPLIT, SOUND_STONE_BOUNCE, SOUND_STONE_GROUND, 
						SOUND_STONE_PICKUP, SOUND_SHOT_MISFIRE, SOUND_EYE_BOUNCE, SOUND_EYE_GROUND, SOUND_SLURP, SOUND_EVIL, SOUND_SHOT, SOUND_APPLAUSE, SOUND_BUTTON;
	private static SoundPool spsounds;
	/**
	 * Sent to MenuActivity's handler after a record or medal is stored, and also used as the
	 * record tag on tvnewrecord.
	 */
	private static final int SETTINGS_SAVED=1;
	static public final int MESSAGE_MUSIC_PLAY = 5;
	static public final int MESSAGE_MUSIC_PAUSE = 6;
	static public final int MESSAGE_SHOW_RESULTS = 1;
	static public final int MESSAGE_GAMEOVER = 2;
	static public final int MESSAGE_SHOW_ROW = 3;
	static public final int MESSAGE_SOUND = 4;
	
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it handles
	 * messages on the main thread; game and timer threads go through it to reach views and audio.
	 */
	public Handler handlerListener = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case MESSAGE_SHOW_RESULTS: showResults();
            						break;
            // arg1 above zero picks the female texts; zero or below picks the male ones.
            case MESSAGE_GAMEOVER: 	if (msg.arg1>0) showGameover(false);
            						else showGameover(true);
            						break;
            // Each tick reveals one row, and once all five are shown the next tick stops the
            // timer; with the 500 ms period the rows appear by 2.5 s and the timer stops at 3 s.
            case MESSAGE_SHOW_ROW:	if (rowtoshow<tablerows.length) setRowVisibility(rowtoshow++, View.VISIBLE);
            						else{
            							timer.cancel();
            						}
            						break;
            case MESSAGE_SOUND:		playSound(msg.arg1);
									break;
            case MESSAGE_MUSIC_PLAY: playMusic();
									break;
            case MESSAGE_MUSIC_PAUSE: pauseMusic();
            						break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //screen preparation
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen window; the title bar request above has to come before setContentView.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        //create new PlayInfo
        if (playinfo==null) playinfo=new PlayInfo();
        
        tablerows=new TableRow[5];
        rowtoshow=0;
                
        inGame=false;
        me=this;
        // The ground line sits one eighth of the height above the bottom: a 480-pixel height gives
        // 480 - 60 = 420.
        P_GROUND_LEVEL=P_SCREEN_HEIGHT-(int)(P_SCREEN_HEIGHT*0.125f);
        
        //prevent screen from sleep       
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here; it is acquired in onResume and released in onPause.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, "Awake");
        
         
       	setContentView(R.layout.main);
       	
       	//typeface
       	typeface = Typeface.createFromAsset(this.getAssets(),"font.ttf");
       	
       	mGameView=(GameView) findViewById(R.id.gameview);
       	rlresults=(RelativeLayout) findViewById(R.id.layout_results);
       	rlgameover=(RelativeLayout) findViewById(R.id.layout_gameover);
       	rladmob=(RelativeLayout) findViewById(R.id.layout_admob);
        
       	//prepare background image
       	RelativeLayout rl=(RelativeLayout) findViewById(R.id.layout_surface);
       	rl.setBackgroundResource(R.drawable.background_city);	       	
       	
       	//fonts in result table
       	TableLayout tl=(TableLayout) findViewById(R.id.table_results);
       	// Only children whose class is exactly TableRow, and within them exactly TextView, get the
       	// font; subclasses such as Button fail the equality test.
       	for(int i=0; i<tl.getChildCount(); i++){
       		if(tl.getChildAt(i).getClass()==TableRow.class){
       			TableRow row=(TableRow) tl.getChildAt(i);
       			for(int q=0; q<row.getChildCount(); q++){
       				if(row.getChildAt(q).getClass()==TextView.class){
       					((TextView)row.getChildAt(q)).setTypeface(typeface);
       				}
       			}
       		}
       	}
       	//same in gameover table
       	TableLayout tlgo=(TableLayout) findViewById(R.id.table_gameover_text);
       	for(int i=0; i<tlgo.getChildCount(); i++){
       		if(tlgo.getChildAt(i).getClass()==TableRow.class){
       			TableRow row=(TableRow) tlgo.getChildAt(i);
       			for(int q=0; q<row.getChildCount(); q++){
       				if(row.getChildAt(q).getClass()==TextView.class){
       					((TextView)row.getChildAt(q)).setTypeface(typeface);
       				}
       			}
       		}
       	}
       	//button press sound
       	
       	OnTouchListener touchsound=new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					sound(GameActivity.SOUND_BUTTON);
				}
				// Returning false leaves the event unconsumed, so the button's click listener
				// still fires.
				return false;
			}
        };
       	
       	// Index order is reveal order; index 4, the score row, comes last and triggers the record
       	// label and medals.
       	tablerows[0]=(TableRow) findViewById(R.id.row_combox2);
       	tablerows[1]=(TableRow) findViewById(R.id.row_combox3);
       	tablerows[2]=(TableRow) findViewById(R.id.row_courage);
       	tablerows[3]=(TableRow) findViewById(R.id.row_accuracy);
       	tablerows[4]=(TableRow) findViewById(R.id.row_score);
       	
       	tvgameover1 = (TextView) findViewById(R.id.text_explanation_1);
       	tvgameover2 = (TextView) findViewById(R.id.text_explanation_2);
       	tvcomplete = (TextView) findViewById(R.id.text_level_complete);
       	tvcomplete.setTypeface(typeface);
       	tvnewrecord = (TextView) findViewById(R.id.text_newrecord);
       	tvnewrecord.setTypeface(typeface);
       	tvfinalscore = (TextView) findViewById(R.id.text_final_score);
       	tvaccuracy = (TextView) findViewById(R.id.text_accuracy);
       	tvaccuracy_bonus = (TextView) findViewById(R.id.text_accuracy_bonus);
       	tvcombox2 = (TextView) findViewById(R.id.text_combox2);
       	tvcombox2_bonus = (TextView) findViewById(R.id.text_combox2_bonus);
       	tvcombox3 = (TextView) findViewById(R.id.text_combox3);
       	tvcombox3_bonus = (TextView) findViewById(R.id.text_combox3_bonus);
       	tvheroshots = (TextView) findViewById(R.id.text_heroshots);
       	tvheroshots_bonus = (TextView) findViewById(R.id.text_heroshots_bonus);
       	
       	ivaccuracy = (ImageView) findViewById(R.id.image_medal_accuracy);
       	ivcombox3 = (ImageView) findViewById(R.id.image_medal_combox3);
       	ivcourage = (ImageView) findViewById(R.id.image_medal_courage);
       	
       	
       	
       	//set button activity
       	bselector=(Button) findViewById(R.id.button_selector);       
       	bselector.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   				me.finish();			
   			}
   		});
       	bselector.setOnTouchListener(touchsound);
       	bselector.setTypeface(typeface);
       	
       	Button breplay=(Button) findViewById(R.id.button_replay);
       	breplay.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   				hideResults();
   				// MESSAGE_START_LEVEL asks the game thread to start the level in arg1, here the same
   				// level again.
   				Message msg=mGameView.thread.handlerListener.obtainMessage(GameView.MESSAGE_START_LEVEL, currentlevel, 0);
   				mGameView.thread.handlerListener.sendMessage(msg);
   			}
   		});
       	breplay.setOnTouchListener(touchsound);
       	breplay.setTypeface(typeface);
       	
       	//set buttons at gameover
       	Button bgoselector=(Button) findViewById(R.id.button_gameover_selector);       
       	bgoselector.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   				me.finish();
   			}
   		});
       	bgoselector.setOnTouchListener(touchsound);
       	bgoselector.setTypeface(typeface);
       	
       	Button bgoreplay=(Button) findViewById(R.id.button_gameover_replay);
       	bgoreplay.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   				hideGameover();
   				Message msg=mGameView.thread.handlerListener.obtainMessage(GameView.MESSAGE_START_LEVEL, currentlevel, 0);
   				mGameView.thread.handlerListener.sendMessage(msg);
   			}
   		});
       	bgoreplay.setOnTouchListener(touchsound);
       	bgoreplay.setTypeface(typeface);
       	
       	bnextlevel=(Button) findViewById(R.id.button_nextlevel);
       	bnextlevel.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   				//next level
   				if (v.getTag()==null){
   					hideResults();
   					// Incremented before the message is built, so the game thread receives the new
   					// level.
   					currentlevel++;
   					Message msg=mGameView.thread.handlerListener.obtainMessage(GameView.MESSAGE_START_LEVEL, currentlevel, 0);
   					mGameView.thread.handlerListener.sendMessage(msg);
   				//game table score
   				}else{
   					MenuActivity.openMode=(Integer) v.getTag();
   					me.finish();
   				}
   			}
   		});
       	bnextlevel.setOnTouchListener(touchsound);
       	bnextlevel.setTypeface(typeface);
    }

    private void loadSounds(){
       	// Up to 11 simultaneous streams on the music stream, with quality argument 0.
       	spsounds= new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
       	// Each load returns the ID that play needs; the pool is rebuilt on every resume, so these
       	// fields are refreshed along with it.
       	SOUND_APPLAUSE=spsounds.load(MenuActivity.app, R.raw.applause, 1);
       	SOUND_EVIL=spsounds.load(MenuActivity.app, R.raw.evil_short, 1);
       	SOUND_EYE_BOUNCE=spsounds.load(MenuActivity.app, R.raw.eye_bounce, 1);
       	SOUND_EYE_GROUND=spsounds.load(MenuActivity.app, R.raw.eye_ground, 1);
       	SOUND_SHOT=spsounds.load(MenuActivity.app, R.raw.shot, 1);
       	SOUND_SLUG_GROUND=spsounds.load(MenuActivity.app, R.raw.slug_ground, 1);
       	SOUND_SLUG_JUMP=spsounds.load(MenuActivity.app, R.raw.slug_jump, 1);
       	SOUND_SLUG_SPLIT=spsounds.load(MenuActivity.app, R.raw.slug_split, 1);
       	SOUND_SLURP=spsounds.load(MenuActivity.app, R.raw.slurp, 1);
       	SOUND_STONE_BOUNCE=spsounds.load(MenuActivity.app, R.raw.stone_bounce, 1);
       	SOUND_STONE_GROUND=spsounds.load(MenuActivity.app, R.raw.stone_ground, 1);
       	SOUND_STONE_PICKUP=spsounds.load(MenuActivity.app, R.raw.stone_pickup, 1);
       	SOUND_SHOT_MISFIRE=spsounds.load(MenuActivity.app, R.raw.shot_misfire, 1);
       	SOUND_BUTTON=spsounds.load(MenuActivity.app, R.raw.button, 1);

       	mpmusic=MediaPlayer.create(MenuActivity.app, R.raw.music_survive);
       	// Music plays at 15% volume and loops until paused or stopped.
       	mpmusic.setVolume(0.15f, 0.15f);
        mpmusic.setLooping(true);
    }
    
    /**
     * Callable from any thread: it posts to the main-thread handler instead of playing directly,
     * and needs me to have been set by onCreate.
     */
    static public void sound(int sound){
    	me.handlerListener.sendMessage(me.handlerListener.obtainMessage(MESSAGE_SOUND, sound, 0));
    }
    
    /**
     * The argument becomes the message code, so callers pass MESSAGE_MUSIC_PLAY or
     * MESSAGE_MUSIC_PAUSE; any other code runs whichever case matches it.
     */
    static public void music(int music){
    	me.handlerListener.sendMessage(me.handlerListener.obtainMessage(music, 0, 0));
    }
    
    public void playSound(int sound){
    	// Plays only when both sound flags are on, at full volume on both channels, priority 1, no
    	// loop and normal rate.
    	if (MenuActivity.SoundsON && MenuActivity.System_SoundsON) spsounds.play(sound, 1, 1, 1, 0, 1);
    }
    
    public void pauseMusic(){
    	if (mpmusic.isPlaying()) {
    		mpmusic.pause();
        }
    }
    
    public void playMusic(){
        // Needs music and system sound on; a track that is already playing is left alone,
        // otherwise it restarts from the beginning.
        if (MenuActivity.MusicON)
        if (!mpmusic.isPlaying() && MenuActivity.System_SoundsON) {
            mpmusic.seekTo(0);
            mpmusic.start();
        }
    }  
  
    private boolean isSurviveMode(){
    	return currentlevel==-1;
    }
    
    private void hideAllRows(){
    	// Resetting the index makes the next timer start again from the first row.
    	rowtoshow=0;
    	tvnewrecord.setVisibility(View.INVISIBLE);
    	ivaccuracy.setVisibility(View.INVISIBLE);
    	ivcombox3.setVisibility(View.INVISIBLE);
    	ivcourage.setVisibility(View.INVISIBLE);
    	for (int i=0; i<tablerows.length; i++){
    		setRowVisibility(i, View.INVISIBLE);
    	}
    	
    }
    
    private void setRowVisibility(int id, int visibility){
    	// Indexes past the last row are ignored.
    	if (id<tablerows.length){
    		for (int e=0; e<tablerows[id].getChildCount(); e++){
    			// Only exact TextView children are toggled; other children keep their visibility.
    			if (tablerows[id].getChildAt(e).getClass()==TextView.class){
    				tablerows[id].getChildAt(e).setVisibility(visibility);
    			}
    		}
    		//last row to show
    		if (id==tablerows.length-1&&visibility==View.VISIBLE){
    			//if current level is with new record
    			if (tvnewrecord.getTag()!=null){
    				// On the last row, a tag set by showSurviveResults or showLevelResults marks a
    				// new record or medal, so the label appears with applause instead of the usual
    				// click.
    				tvnewrecord.setVisibility(View.VISIBLE);
    				// The visibility check keeps a row silent if it is revealed after the results
    				// layout was hidden, for example by replay while the timer still runs.
    				if (rlresults.getVisibility()==View.VISIBLE) sound(SOUND_APPLAUSE);
    			}else{
    				if (rlresults.getVisibility()==View.VISIBLE) sound(SOUND_BUTTON);
    			}
    			// Medals come from this run's PlayInfo, not from the stored level.
    			if(playinfo.isMedal_accuracy()) ivaccuracy.setVisibility(View.VISIBLE);
    			if(playinfo.isMedal_combox3()) ivcombox3.setVisibility(View.VISIBLE);
    			if(playinfo.isMedal_courage()) ivcourage.setVisibility(View.VISIBLE);
    		}
    		// Earlier rows click only when revealed on a visible results screen.
    		if (visibility==View.VISIBLE&&id<tablerows.length-1&&rlresults.getVisibility()==View.VISIBLE) sound(SOUND_BUTTON);
    	}
    }
    
    //show all results from current level
    private void showResults(){
    	// Cached so the record checks compare against the same value that is shown.
    	totalscore=playinfo.getFinalScore();
    	tvfinalscore.setText(Integer.toString(totalscore));
    	
    	tvaccuracy.setText(Integer.toString(Math.round(playinfo.getAccuracy()))+"%");
    	tvaccuracy_bonus.setText(Integer.toString(playinfo.getAccuracyBonus()));
    	tvcombox2.setText(Integer.toString(playinfo.getComboshotsx2()));
    	tvcombox2_bonus.setText(Integer.toString(playinfo.getComboshotsx2Bonus()));
    	tvcombox3.setText(Integer.toString(playinfo.getComboshotsx3()));
    	tvcombox3_bonus.setText(Integer.toString(playinfo.getComboshotsx3Bonus()));
    	tvheroshots.setText(Integer.toString(playinfo.getHeroshots()));
    	tvheroshots_bonus.setText(Integer.toString(playinfo.getHeroBonus()));
    	
    	hideAllRows();
    	//survive mode
    	if (isSurviveMode()){
    		showSurviveResults();
    	}else{
    		showLevelResults();
    	}
    	// A cancelled Timer cannot be scheduled again, so each results screen gets a new one; its
    	// task runs on the timer thread and only posts MESSAGE_SHOW_ROW, leaving view changes to
    	// the handler.
    	timer=new Timer();
    	timer.scheduleAtFixedRate(new TimerTask() {
    	  @Override
    	  public void run() {
    		  Message msg=me.handlerListener.obtainMessage(MESSAGE_SHOW_ROW);
    		  me.handlerListener.sendMessage(msg);			  
    	  }
    	}, 500, 500);	    		
    	
    	rlresults.setVisibility(View.VISIBLE);
    }
    
    private void showSurviveResults(){
		// Only a strictly greater score replaces the record; an equal score is not a record.
		if (MenuActivity.survivelevel.getScore()<totalscore){
			//save new record score to level
			MenuActivity.survivelevel.setScore(totalscore);
			Message msg=MenuActivity.me.handlerListener.obtainMessage(SETTINGS_SAVED);
			MenuActivity.me.handlerListener.sendMessage(msg);
			tvnewrecord.setText(MenuActivity.app.getString(R.string.game_results_newrecord));
			tvnewrecord.setTag(SETTINGS_SAVED);
			// In survive mode the button leads to the score table and appears only after a new
			// record.
			bnextlevel.setVisibility(View.VISIBLE); 
		}else{
			tvnewrecord.setTag(null);
			bnextlevel.setVisibility(View.INVISIBLE);
		}
		tvcomplete.setText(MenuActivity.app.getString(R.string.game_results_complete_survive));
		bnextlevel.setText(getString(R.string.game_results_scoretable));
		bnextlevel.setTag(1);
		bselector.setText(getString(R.string.game_results_menu));
    }
    
    private void showLevelResults(){
		//new normal record?
		if (MenuActivity.levels[currentlevel-1].getScore()<totalscore){
			MenuActivity.levels[currentlevel-1].set(totalscore, playinfo.isMedal_accuracy(), playinfo.isMedal_combox3(), playinfo.isMedal_courage(), false);
			//next level
			if (currentlevel<MenuActivity.levels.length){
				MenuActivity.levels[currentlevel].setLocked(false);
			}
			if (currentlevel+1<MenuActivity.levels.length){
				MenuActivity.levels[currentlevel+1].setLocked(false);
			}
			Message msg=MenuActivity.me.handlerListener.obtainMessage(SETTINGS_SAVED);
			MenuActivity.me.handlerListener.sendMessage(msg);
			tvnewrecord.setText(getString(R.string.game_results_newrecord));
			tvnewrecord.setTag(SETTINGS_SAVED);
		}else{
			tvnewrecord.setTag(null);
		}
		// Any medal earned now but not yet stored counts; if a record was already written, the
		// inner branch is skipped and only the record label shows.
		if ((!MenuActivity.levels[currentlevel-1].isMedal_accuracy() && playinfo.isMedal_accuracy())
			|| (!MenuActivity.levels[currentlevel-1].isMedal_combox3() && playinfo.isMedal_combox3())
			|| (!MenuActivity.levels[currentlevel-1].isMedal_courage() && playinfo.isMedal_courage())){
			if (tvnewrecord.getTag()==null){
				if (playinfo.isMedal_accuracy()) MenuActivity.levels[currentlevel-1].setMedal_accuracy(true);
				if (playinfo.isMedal_combox3()) MenuActivity.levels[currentlevel-1].setMedal_combox3(true);
				if (playinfo.isMedal_courage()) MenuActivity.levels[currentlevel-1].setMedal_courage(true);
				Message msg=MenuActivity.me.handlerListener.obtainMessage(SETTINGS_SAVED);
				MenuActivity.me.handlerListener.sendMessage(msg);
				tvnewrecord.setText(getString(R.string.game_results_newmedal));
				tvnewrecord.setTag(SETTINGS_SAVED);
			}
		}
		bnextlevel.setVisibility(View.VISIBLE);
		//next level or score table
		if (currentlevel<MenuActivity.levels.length){
			bnextlevel.setText(getString(R.string.game_results_nextlevel));
			bnextlevel.setTag(null);
		}else{
			bnextlevel.setText(getString(R.string.game_results_scoretable));
			bnextlevel.setTag(0);
		}
		tvcomplete.setText(MenuActivity.app.getString(R.string.game_results_complete));
		bselector.setText(MenuActivity.app.getString(R.string.game_results_select_level));
    }
    
    //show gameover menu (and replay, select)
    private void showGameover(boolean sex){
    	// true picks the male texts; MESSAGE_GAMEOVER passes true when arg1 is zero or less.
    	if(sex){
    		tvgameover1.setText(getString(R.string.game_gameover_explanation_1_male));
    		tvgameover2.setText(getString(R.string.game_gameover_explanation_2_male));
    	}else{
    		tvgameover1.setText(getString(R.string.game_gameover_explanation_1_female));
    		tvgameover2.setText(getString(R.string.game_gameover_explanation_2_female));
    	}
    	rlgameover.setVisibility(View.VISIBLE);
    	// The gameover layout and rladmob are shown and hidden together; hideGameover undoes both.
    	rladmob.setVisibility(View.VISIBLE);
    	sound(SOUND_EVIL);
    }
    
	private void hideResults(){
    	rlresults.setVisibility(View.INVISIBLE);
    }
    
    private void hideGameover(){
    	rlgameover.setVisibility(View.INVISIBLE);
    	rladmob.setVisibility(View.INVISIBLE);
    }
    
  	@Override
  	public boolean onTrackballEvent(MotionEvent event) {
  		// Only the press starts a throw, and the event still goes on to the default handling.
  		if (event.getAction()==MotionEvent.ACTION_DOWN){
  			// MESSAGE_THROW_STONE goes to the game thread on each trackball press.
  			mGameView.thread.handlerListener.sendMessage(mGameView.thread.handlerListener.obtainMessage(GameView.MESSAGE_THROW_STONE, 0, 0));
  		}
  		return super.onTrackballEvent(event);
  	}
    
    protected void onResume(){
    	super.onResume();
    	// Takes back what onPause releases, also when the activity comes back without being recreated.
    	loadSounds();
    	mWakeLock.acquire();
    }
    
    protected void onPause(){
    	super.onPause();
    	// Stops the row reveals, so a results screen that is only partly revealed stays that way.
    	if (timer!=null) timer.cancel();
    	// Released objects cannot be reused; loadSounds makes new ones on resume.
    	spsounds.release();
    	
    	if (mpmusic.isPlaying()) {
    		mpmusic.stop();
    	}
    	mpmusic.release();
    	// Clears the game thread's running flag before the activity leaves the screen.
    	mGameView.getThread().setRunning(false);
    	// Releases the wake lock taken in onResume.
    	mWakeLock.release();
    	inGame=false;
    }
    
    
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState); 
    }
}
