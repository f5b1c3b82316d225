/*
 * Runs the in-game screen as a SurfaceView whose inner thread advances the game and paints each
 * frame. Touches become messages to the thread's handler, orientation readings write the hunter's
 * movement value directly, and the handler also takes start-level, jump and location messages;
 * most cases only set a field that the loop polls. Each loop pass runs mechanics at most once per
 * 13 ms unless paused (move, throw, collide, pick up, fetch the next scripted task from
 * Processor), then doDraw paints the backdrop, pools and HUD and may start a queued level. Slugs,
 * stones, eyes and score tips live in pools whose entries are deactivated and reused, not removed.
 * A lost hunter or girl plays a transformation, then a fade to black, after which GameActivity is
 * told to show game over or results.
 */
package elvezo.android.slugs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

class GameView extends SurfaceView implements SurfaceHolder.Callback {

	public GameViewThread thread;
	/**
	 * Codes dispatched by handlerListener's switch; any other code is ignored there.
	 */
	private static final int MESSAGE_PAUSE = 37;
	private static final int MESSAGE_UNPAUSE = 38;
	public static final int MESSAGE_START_LEVEL = 35;
	private static final int MESSAGE_UPDATE_LOCATION = 36;
	public static final int MESSAGE_THROW_STONE = 34;
	public static final int MESSAGE_JUMP = 39;
	public static GameView me;
	private float tilt;
	
	public GameViewThread getThread() {
		return thread;
	}
	
	/**
	 * Builds the game thread during view construction, so the thread constructor's first level
	 * setup runs here; the thread itself starts only in surfaceCreated.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GameView.me = this;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		thread = new GameViewThread(holder, context, new Handler()
		{
		    @Override
		    public void handleMessage(Message m)
		    {
		    	
		    }
		});


		setFocusable(true);
	}
	
	/**
	 * Holds all game state. handlerListener and onSensorChanged set fields the loop polls
	 * (hunterTargetX, startnewlevel, dothrow) or call pauseGame, resumeGame or jump directly.
	 */
	class GameViewThread extends Thread implements SensorEventListener{
	
		private SurfaceHolder mSurfaceHolder;
		/**
		 * Clearing this ends run after the current frame, which then calls dealloc.
		 */
		private boolean mRun = false;
		/**
		 * freezeTime is the earliest millisecond at which mechanics may run again; with a 13 ms
		 * step, state advances at most about 77 times a second whatever the draw rate.
		 */
		private long freezeTime = 0;
		private int freezeDelay = 13;
		/**
		 * gamepaused stops mechanics while drawing goes on; pausebuttonpressed separates the user
		 * pause (dim overlay, tap to continue) from the pause that precedes a game-over or results
		 * fade.
		 */
		private boolean gamepaused = false;
		private boolean pausebuttonpressed = false;
		
		
		/**
		 * Created with the no-argument Handler constructor while GameView is being built, so it
		 * handles messages on that thread's looper, not on the game thread.
		 */
		public Handler handlerListener = new Handler()
		{
		    @Override
		    public void handleMessage(Message m)
		    {
		    	switch(m.what)
		    	{
		    	case MESSAGE_UPDATE_LOCATION:
		    		// Dropped while paused; otherwise the value is fed to hunter.moveX on the next
		    		// step.
		    		if(!gamepaused)
		    			hunterTargetX = m.arg1;
		    		return;
		    		
		    	case MESSAGE_START_LEVEL:
		    		// The level is not rebuilt here: the flag makes the end of the next doDraw
		    		// call startLevel on the game thread, between frames.
		    		GameActivity.currentlevel = (byte)m.arg1;
		    		startnewlevel = true;
		    		return;
		    		
		    	case MESSAGE_THROW_STONE:
		    		dothrow = true;
		    		return;
		    		
		    	case MESSAGE_PAUSE:
		    		pauseGame(true);
		    		return;
		    		
		    	case MESSAGE_UNPAUSE:
		    		resumeGame();
		    		return;
		    		
	    		case MESSAGE_JUMP:
		    		if(!hunter.inair)	hunter.jump();
		    		return;
		    	}
		    }
		};
		/**
		 * Pools: add methods reuse the first inactive entry before appending, and entries are only
		 * ever deactivated.
		 */
		private ArrayList<Slug> slugs;
	    private ArrayList<Stone> stones;
	    private ArrayList<Eye> eyes;
	    /**
	     * MenuActivity's shared bitmap; prepareSurface paints the level backdrop and caption into
	     * it through bmpbackgroundcanvas once per level, and doDraw copies it whole at the start
	     * of every frame.
	     */
	    private Bitmap bmpbg = MenuActivity.bmpbackground;
	    private Canvas bmpbackgroundcanvas = new Canvas(bmpbg);
	    private Random rand;
	    private int taskcounter;
	    private int taskcounterlimit;
	    private int totalscore;
	    private int tasktime;
	    private String totalscore_text;
	    private String slugscount_text;
	    private String stones_text;
	    private String lifes_text;
	    /**
	     * Fixed-size HUD buffers drawn at full length each frame; the update methods refill them
	     * and set the unused tail to the zero char.
	     */
	    private char[] displayLifes;
	    private char[] displayScore;
	    private char[] displaySlugs;
	    private char[] displayStones;
	    private Paint paintDisplayTextWhite;
	    private Paint paintDisplayTextRed;
	    private Paint paintBlackScreen;
	    private Rect recttext;
	    private Hunter hunter;
	    private Hunter girl;
	    private PointsTip[] tips;
	    /**
	     * Shared loop counters reused by many methods. killSlug, addEye and the update methods
	     * declare local copies, so calling them inside a loop over these fields leaves that loop
	     * intact.
	     */
	    private int index;
	    private int listSize;
	    private PointsTip currentTip;
	    private Eye currentEye;
	    private Slug currentSlug;
	    /**
	     * 0 means no fade; once set to 1, doDraw raises it by 5 per paused frame until it passes
	     * COLOR_BLACKSCREEN_OPACITY.
	     */
	    private int blackscreenopacity;
	    public static final int STATE_LOSE = 1;
	    public static final int STATE_PAUSE = 2;
	    public static final int STATE_READY = 3;
	    public static final int STATE_RUNNING = 4;
	    public static final int STATE_WIN = 5;
	    public static final byte ALLOCATION_CENTER = 0;
	    public static final byte ALLOCATION_LEFT = 1;
	    public static final byte ALLOCATION_RIGHT = 2;
	    public static final byte ALLOCATION_RANDOM = 3;
	    public static final byte ALLOCATION_EXACT = 4;
	    /**
	     * Spawn y for new slugs, 100 pixels above the top edge.
	     */
	    public static final float SLUGS_ADD_LEVEL = -100f;
	    private static final int COLOR_DISPLAY_TEXT_WHITE = Color.WHITE;
	    private static final int COLOR_DISPLAY_TEXT_RED = 0xfff0c205;
	    /**
	     * Alpha of the pause overlay, and also the level the end fade must pass before
	     * screenDarkened fires.
	     */
	    private static final int COLOR_BLACKSCREEN_OPACITY = 155;
	    private static final int COLOR_PAUSED_TEXT = Color.WHITE;
	    /**
	     * Stones at position 0 start in hand; pickups add one and throws remove one.
	     */
	    private byte stonesInHand;
	    private int innerIndex;
	    private int innerListSize;
	    private Stone currentStone;
	    private Slug slugtokill;
	    private String taptocontinuestring;
	    private Paint paintPausedText;
	    private StringBuilder sbStones;
	    private StringBuilder sbScore;
	    private StringBuilder sbSlugs;
	    private StringBuilder sbLifes;
	    /**
	     * Set by a tap message; mechanics throws once and clears it, so several taps between two
	     * steps give a single throw.
	     */
	    private boolean dothrow;
	    /**
	     * HUD anchors: the slug count starts a quarter of its width left of the first third, the
	     * stone count is centred on two thirds minus 10; width 480 gives 160 and 310.
	     */
	    private int screengrid_1_3;
	    private int screengrid_2_3;
		/**
		 * Passed to hunter.moveX each step and to Stone.jump on a throw; written by
		 * onSensorChanged and by the location message.
		 */
		private float hunterTargetX;
		private SensorManager sensormanager;
		/**
		 * transformationend makes transformationComplete run once per level, blackscreen makes
		 * screenDarkened run once per fade; startLevel clears both.
		 */
		private boolean transformationend;
		private boolean blackscreen;
		private String levelstring;
		private boolean startnewlevel;
		
		/**
		 * Order matters: Slug, Stone and Eye init run before any of those objects exists, buffers
		 * are sized from the label strings, the sensor listener is registered, then startLevel
		 * needs every paint, list and both Hunter objects. inGame is set last, which releases run
		 * from its wait loop.
		 */
		public GameViewThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {
			mSurfaceHolder = surfaceHolder;
			Slug.init();
			Stone.init();
			Eye.init();
			slugs = new ArrayList<Slug>();
			stones = new ArrayList<Stone>();
			eyes = new ArrayList<Eye>();
			rand = new Random();
			// Difficulty picks how many mechanics steps pass between scripted tasks.
			taskcounterlimit = GameActivity.DIFFICULTY_DELAY_VALUES[MenuActivity.difficulty];
			totalscore_text = MenuActivity.app.getString(R.string.game_totalscore);
			slugscount_text = MenuActivity.app.getString(R.string.game_slugscount);
			stones_text = MenuActivity.app.getString(R.string.game_stones);
			lifes_text = MenuActivity.app.getString(R.string.game_lifes);
			// Room after each label: 2 digits for lives, 6 for score, 5 for slug count, 1 for
			// stones; the numbers shown must fit in it.
			displayLifes = new char[lifes_text.length()+2];
			displayScore = new char[totalscore_text.length()+6];
			displaySlugs = new char[slugscount_text.length()+5];
			displayStones = new char[stones_text.length()+1];
			Typeface typeface = Typeface.createFromAsset(MenuActivity.app.getAssets(), "font.ttf");
			paintDisplayTextWhite = new Paint();
			paintDisplayTextWhite.setAntiAlias(true);
			paintDisplayTextWhite.setColor(COLOR_DISPLAY_TEXT_WHITE);
			paintDisplayTextWhite.setStyle(Paint.Style.FILL);
			paintDisplayTextWhite.setTextSize(20f);
			paintDisplayTextWhite.setTypeface(typeface);
			paintDisplayTextRed = new Paint();
			paintDisplayTextRed.setAntiAlias(true);
			paintDisplayTextRed.setColor(COLOR_DISPLAY_TEXT_RED);
			paintDisplayTextRed.setStyle(Paint.Style.FILL);
			paintDisplayTextRed.setTextSize(20f);
			paintDisplayTextRed.setTypeface(typeface);
			paintBlackScreen = new Paint();
			paintBlackScreen.setColor(Color.argb(COLOR_BLACKSCREEN_OPACITY, 0, 0, 0));
			paintBlackScreen.setStyle(Paint.Style.FILL);
			recttext = new Rect();
			
			hunter = new Hunter(true);
			girl = new Hunter(false);
			
			// Five score tips; when all are showing, a kill or pickup shows no tip.
			tips = new PointsTip[5];
			index = 0;
			listSize = tips.length;
			for(; index < listSize; index++)
				tips[index] = new PointsTip();
			taptocontinuestring = MenuActivity.app.getString(R.string.game_taptpcontinue);
			paintPausedText = new Paint();
			paintPausedText.setAntiAlias(true);
			paintPausedText.setColor(COLOR_PAUSED_TEXT);
			paintPausedText.setStyle(Paint.Style.FILL);
			paintPausedText.setTextSize(27f);
			paintPausedText.setTypeface(typeface);
			sbStones = new StringBuilder();
			sbScore = new StringBuilder();
			sbSlugs = new StringBuilder();
			sbLifes = new StringBuilder();
			dothrow = false;
			screengrid_1_3 = GameActivity.P_SCREEN_WIDTH/3;
			screengrid_2_3 = screengrid_1_3*2-10;
			hunterTargetX = 0f;
			
			// Orientation readings reach onSensorChanged until dealloc unregisters this listener.
			sensormanager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			sensormanager.registerListener(this, sensormanager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
			
			startLevel(GameActivity.currentlevel);
			GameActivity.inGame = true;
		}
		
		private boolean isSurviveMode(){
			return GameActivity.currentlevel == -1;
		}
		
		/**
		 * Survival (-1) maps to backdrop 3 and level n to (n-1)/10, so levels 1 to 10 use 0 and
		 * level 35 uses 3. Each backdrop is decoded on first use and cached in
		 * MenuActivity.bmpbackgrounds. An index not below the array length draws nothing, leaving
		 * the previous backdrop. levelstring must already be set, since it is painted at the
		 * bottom left.
		 */
		private void prepareSurface(byte num){
			if(num < MenuActivity.bmpbackgrounds.length){
				if(num < 0)	num = 3;
				if(MenuActivity.bmpbackgrounds[num] == null){
					switch(num){
					case 0:
						MenuActivity.bmpbackgrounds[num] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.background_city);
						break;
					case 1:
						MenuActivity.bmpbackgrounds[num] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.background_mountains);
						break;
					case 2:
						MenuActivity.bmpbackgrounds[num] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.background_desert);
						break;
					case 3:
						MenuActivity.bmpbackgrounds[num] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.background_nuclear);
						break;
					}
					// Scaled to the screen so doDraw can blit it at 0,0; the unscaled decode is
					// replaced in the cache.
					MenuActivity.bmpbackgrounds[num] = Bitmap.createScaledBitmap(MenuActivity.bmpbackgrounds[num], GameActivity.P_SCREEN_WIDTH, GameActivity.P_SCREEN_HEIGHT, true);
				}
				bmpbackgroundcanvas.drawBitmap(MenuActivity.bmpbackgrounds[num], 0, 0, null);
				paintDisplayTextWhite.getTextBounds(levelstring, 0, levelstring.length(), recttext);
				bmpbackgroundcanvas.drawText(levelstring, 8, GameActivity.P_SCREEN_HEIGHT - 10, paintDisplayTextWhite);
			}
		}
		
		/**
		 * Level -1 is survival mode; other levels are 1-based indices into MenuActivity.levels.
		 * Processor.setLevel must run before the lines that ask it for slug count, hunter and girl
		 * positions and stones, and each HUD update runs after the value it prints is reset.
		 */
		private void startLevel(byte level){
			if(level == -1){
				levelstring = MenuActivity.app.getString(R.string.game_survive_mode);
				prepareSurface((byte) -1);
			}
			else{
				// Level label, number, a joining word and the level's description; level 12 reads
				// levels[11] and uses backdrop 1.
				levelstring = MenuActivity.app.getString(R.string.game_level)+Integer.toString(level)+MenuActivity.app.getString(R.string.game_level_of)+MenuActivity.app.getString(MenuActivity.levels[level-1].getDiscription());
				prepareSurface((byte) ((level-1)/10));
			}
			// Old entities are only deactivated, so the new level reuses their objects; the tips
			// array is not touched.
			clearPools();
			startnewlevel = false;
			gamepaused = false;
			pausebuttonpressed = false;
			taskcounter = 0;
			tasktime = 0;
			totalscore = 0;
			blackscreenopacity = 0;
			transformationend = false;
			blackscreen = false;
			GameActivity.playinfo.clear();
			Processor.setLevel(level);
			updateScore();
			updateSlugs();
			hunter.startNewLife(Processor.getHunterLocation(), true, GameActivity.DIFFICULTY_LIFES_VALUES[MenuActivity.difficulty]);
			girl.startNewLife(Processor.getGirlLocation(), Processor.isGirlPresent(), 1);
			updateLifes();
			allocateStones(Processor.getStonesCount(), Processor.getStonesLocations());
			GameActivity.music(GameActivity.MESSAGE_MUSIC_PLAY);
		}

		private void clearPools(){
			index = 0;
			listSize = eyes.size();
			for(; index < listSize; index++)
				eyes.get(index).active = false;
			index = 0;
			listSize = stones.size();
			for(; index < listSize; index++)
				stones.get(index).active = false;
			index = 0;
			listSize = slugs.size();
			for(; index < listSize; index++)
				slugs.get(index).active = false;
		}

		/**
		 * Level won: pauses without the overlay, stores the score and starts the fade, after which
		 * screenDarkened asks for results.
		 */
		private void showResults() {
			pauseGame(false);
			GameActivity.playinfo.setTotalscore(totalscore);
			blackscreenopacity = 1;
		}
		
		/**
		 * Stores the score and starts the losing character's transformation; doDraw plays it, and
		 * at its end transformationComplete starts the fade.
		 */
		private void gameOver(boolean hunterover){
			GameActivity.sound(GameActivity.SOUND_SLURP);
			pauseGame(false);
			GameActivity.playinfo.setTotalscore(totalscore);
			if(hunterover)	hunter.startTransformation();
			else			girl.startTransformation();
		}

		private void transformationComplete() {
			blackscreenopacity = 1;
		}
		
		private void screenDarkened(){
			Message m;
			if(transformationend && !isSurviveMode()){
				// MESSAGE_GAMEOVER is sent only when a transformation finished outside survival
				// mode. It carries the girl's transformation in arg1, or 0 when there is no girl. A
				// darkening without a transformation, such as after showResults, or any darkening
				// in survival, sends MESSAGE_SHOW_RESULTS.
				m = GameActivity.me.handlerListener.obtainMessage(GameActivity.MESSAGE_GAMEOVER, 0, 0);
				if(girl.present)
					m.arg1 = girl.getTransformation();
			}
			else
				m = GameActivity.me.handlerListener.obtainMessage(GameActivity.MESSAGE_SHOW_RESULTS);
			GameActivity.me.handlerListener.sendMessage(m);
		}
		
		private void pauseGame(boolean buttonpressed){
			pausebuttonpressed = buttonpressed;
			// Only the button path restores alpha 155, because the end fade changes
			// paintBlackScreen's alpha with setARGB.
			if(pausebuttonpressed)
				paintBlackScreen.setARGB(COLOR_BLACKSCREEN_OPACITY, 0, 0, 0);
			gamepaused = true;
			GameActivity.music(GameActivity.MESSAGE_MUSIC_PAUSE);
		}
		
		private void resumeGame(){
			pausebuttonpressed = false;
			gamepaused = false;
			GameActivity.music(GameActivity.MESSAGE_MUSIC_PLAY);
		}
		
		public boolean isPaused(){
			return gamepaused;
		}

		public boolean isPausedButtonPressed(){
			return pausebuttonpressed;
		}
		
		/**
		 * Waits for inGame, then half a second, before the first frame. Each pass locks the
		 * canvas, runs at most one mechanics step when freezeTime has passed and play is not
		 * paused, draws and posts; the finally posts even if drawing throws. One step per pass
		 * means a slow frame slows the game instead of catching up.
		 */
		public void run() {
			try {
				while(!GameActivity.inGame)
					sleep(50);
				sleep(500);
			} catch (InterruptedException e) {
			}
			while (mRun) {
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);
					if (freezeTime < System.currentTimeMillis()) {
						if(!gamepaused)
							mechanics();
						freezeTime = System.currentTimeMillis() + freezeDelay;
					}
					synchronized (mSurfaceHolder) {
						doDraw(c);
					}
				} finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
			// Runs on the game thread after the loop, so surfaceDestroyed's join returns only once
			// dealloc has finished.
			dealloc();
		}
		
		/**
		 * Counterpart to the constructor: unregisters the sensor listener and calls dealloc on the
		 * hunter, the girl and the three entity classes.
		 */
		private void dealloc(){
			sensormanager.unregisterListener(this);
			hunter.dealloc();
			girl.dealloc();
			Slug.dealloc();
			Eye.dealloc();
			Stone.dealloc();
		}
		
		public void setRunning(boolean b) {
			mRun = b;
		}
	    
		/**
		 * Paints back to front: backdrop, eyes, tips, stones, slugs, girl, hunter, HUD, then the
		 * pause or fade overlay. It also advances transformations one frame per draw and, as its
		 * last step, starts a queued level.
		 */
		private void doDraw(Canvas canvas) {
			canvas.drawBitmap(bmpbg, 0, 0, null);
			
			index = 0;
			listSize = eyes.size();
			for(; index < listSize; index++){
				currentEye = eyes.get(index);
				if (currentEye.active)
					canvas.drawBitmap(Eye.face, currentEye.x, currentEye.y, null);
			}
			index = 0;
			listSize = tips.length;
			for(; index < listSize; index++){
				currentTip = tips[index];
				if (currentTip.isActive())
					canvas.drawText(currentTip.string_text, currentTip.getX(), currentTip.getY(), currentTip.paint);
			}
			index = 0;
			listSize = stones.size();
			for(; index < listSize; index++){
				currentStone = stones.get(index);
				if(currentStone.active && currentStone.visible)
					canvas.drawBitmap(Stone.face, currentStone.x, currentStone.y, null);
			}
			index = 0;
			listSize = slugs.size();
			for(; index < listSize; index++){
				currentSlug = slugs.get(index);
				if(currentSlug.active)
					canvas.drawBitmap(currentSlug.getFace(), currentSlug.x, currentSlug.y, null);
			}
			// Transformation 0 draws the normal face; 1 to 59 shows faces[value/10] at a shaken x
			// and advances by one per draw (25 shows faces[2]); above 59 the last face stays and,
			// the first time, transformationComplete starts the fade. These frames advance while
			// mechanics is paused.
			if(girl.present)
				if(girl.getTransformation() == 0)			canvas.drawBitmap(girl.face, girl.getX(gamepaused), girl.y, null);
				else if(girl.getTransformation() > 59){		canvas.drawBitmap(girl.faces[5], girl.x, girl.y, null);
															if(!transformationend){
																transformationend = true;
																transformationComplete();
															}
				} else{										canvas.drawBitmap(girl.faces[girl.getTransformation()/10], girl.getShakedX(), girl.y, null);
															girl.increaseTransformaiton();
				}
			if(hunter.getTransformation() == 0)				canvas.drawBitmap(hunter.face, hunter.x, hunter.y, null);
			else if(hunter.getTransformation() > 59){		canvas.drawBitmap(hunter.faces[5], hunter.x, hunter.y, null);
															if(!transformationend){
																transformationend = true;
																transformationComplete();
															}
			} else{											canvas.drawBitmap(hunter.faces[hunter.getTransformation()/10], hunter.getShakedX(), hunter.y, null);
															hunter.increaseTransformaiton();
			}
			// Buffers are drawn at full length, so the zero chars past the text are part of each
			// draw call.
			canvas.drawText(displayScore, 0, displayScore.length, 8, 25, paintDisplayTextWhite);
			paintDisplayTextWhite.getTextBounds(displaySlugs, 0, displaySlugs.length, recttext);
			canvas.drawText(displaySlugs, 0, displaySlugs.length, screengrid_1_3-recttext.width()/4, 25, paintDisplayTextWhite);
			paintDisplayTextWhite.getTextBounds(displayStones, 0, displayStones.length, recttext);
			// The stone count turns red when the hand is empty, the lives count when 3 or fewer
			// remain.
			if(stonesInHand>0)
				canvas.drawText(displayStones, 0, displayStones.length, screengrid_2_3-recttext.width()/2, 25, paintDisplayTextWhite);
			else
				canvas.drawText(displayStones, 0, displayStones.length, screengrid_2_3-recttext.width()/2, 25, paintDisplayTextRed);
			paintDisplayTextWhite.getTextBounds(displayLifes, 0, displayLifes.length, recttext);
			if(hunter.lifes > 3)
				canvas.drawText(displayLifes, 0, displayLifes.length, GameActivity.P_SCREEN_WIDTH-recttext.width()-8, 25, paintDisplayTextWhite);
			else
				canvas.drawText(displayLifes, 0, displayLifes.length, GameActivity.P_SCREEN_WIDTH-recttext.width()-8, 25, paintDisplayTextRed);
			// While paused, the button pause shows the dim overlay and tap prompt; otherwise a
			// nonzero blackscreenopacity plays the end fade.
			if(gamepaused){
				if(pausebuttonpressed){
					canvas.drawRect(0, 0, GameActivity.P_SCREEN_WIDTH, GameActivity.P_SCREEN_HEIGHT, paintBlackScreen);
					paintPausedText.getTextBounds(taptocontinuestring, 0, taptocontinuestring.length(), recttext);
					canvas.drawText(taptocontinuestring, GameActivity.P_SCREEN_WIDTH/2-recttext.width()/2, GameActivity.P_SCREEN_HEIGHT/2, paintPausedText);
				} else if(blackscreenopacity > 0){
					if(blackscreenopacity > COLOR_BLACKSCREEN_OPACITY){
						canvas.drawRect(0, 0, GameActivity.P_SCREEN_WIDTH, GameActivity.P_SCREEN_HEIGHT, paintBlackScreen);
						if(!blackscreen){
							blackscreen = true;
							screenDarkened();
						}
					}
		            else{
		            	// From 1, alpha takes the values 6, 11 and so on up to 156 over 31 frames;
		            	// on the next frame the opacity is above 155, so the branch above draws at
		            	// that alpha and calls screenDarkened once.
		            	paintBlackScreen.setARGB(blackscreenopacity+=5, 0, 0, 0);
		            	canvas.drawRect(0, 0, GameActivity.P_SCREEN_WIDTH, GameActivity.P_SCREEN_HEIGHT, paintBlackScreen);
		            }
				}
			}
			if(startnewlevel)
				startLevel(GameActivity.currentlevel);
		}
		
		/**
		 * stonespositions needs at least stonescount entries; existing stones are reset in order
		 * and extra ones appended. Positions {0, 0, 120} give 2 in hand.
		 */
		private void allocateStones(byte stonescount, int[] stonespositions){
			stonesInHand = 0;
			for(index = 0; index < stonescount; index++){
				if(index < stones.size())	stones.get(index).set(stonespositions[index]);
				else						stones.add(new Stone(stonespositions[index]));
				if(stonespositions[index] == 0)	stonesInHand++;
			}
			updateStones();
		}
		
		private float slugThrowX;
		private int slugsallocationx;
		private boolean found;

		/**
		 * Each x is the face's left edge: centre, 50, width minus 60, a random value in [0,
		 * width−60−half), or the given x, each less half the face width. All but exact and right
		 * then shift by up to half a face width at random; width 480 and half 20 give a centre of
		 * 220 plus 0 to 19. The last set argument is 0 here, while killSlug passes 1 and -1.
		 */
		private void addSlug(byte size, byte allocation, int slugsallocationx){
			switch(allocation){
			case ALLOCATION_CENTER:	slugThrowX = GameActivity.P_SCREEN_WIDTH/2-Slug.getFaceWidthHalf(size); break;
			case ALLOCATION_LEFT:	slugThrowX = 50-Slug.getFaceWidthHalf(size); break;
			case ALLOCATION_RIGHT:	slugThrowX = GameActivity.P_SCREEN_WIDTH-60-Slug.getFaceWidthHalf(size); break;
			case ALLOCATION_RANDOM:	slugThrowX = rand.nextInt(GameActivity.P_SCREEN_WIDTH-60-Slug.getFaceWidthHalf(size)); break;
			case ALLOCATION_EXACT:	slugThrowX = slugsallocationx-Slug.getFaceWidthHalf(size); break;
			default:				slugThrowX = GameActivity.P_SCREEN_WIDTH/2-Slug.getFaceWidthHalf(size);
			}
			if(allocation != ALLOCATION_EXACT && allocation != ALLOCATION_RIGHT)
				slugThrowX += rand.nextInt(Slug.getFaceWidthHalf(size));
			found = false;
			index = 0;
			listSize = slugs.size();
			for(; index < listSize; index++){
				currentSlug = slugs.get(index);
				if(!currentSlug.active){
					currentSlug.set(slugThrowX, SLUGS_ADD_LEVEL, size, (byte) 0);
					found = true;
					break;
				}
			}
			if(!found)
				slugs.add(new Slug(slugThrowX, SLUGS_ADD_LEVEL, size, (byte) 0));
		}
		
		/**
		 * Spaces slugs width/(count+1) apart with exact allocation; count 3 at width 480 centres
		 * them at 120, 240 and 360. A count of 1 or less adds nothing.
		 */
		private void addSlugsGroup(byte size, byte count){
			if(count > 1){
				slugsallocationx = GameActivity.P_SCREEN_WIDTH/(count+1);
				for(byte i = 1; i <= count; i++)
					addSlug(size, ALLOCATION_EXACT, slugsallocationx*i);
			}
		}
		
		/**
		 * Scores the kill and shows a tip at the slug's centre. Above size 0 the slug splits into
		 * two of the next size down at the same spot, with last arguments 1 and -1; a size-0 slug
		 * drops an eye and asks Processor whether the level is done, which starts the results
		 * fade. The slug stays active until the last line, so the free-slot searches cannot hand
		 * its entry to one of its halves.
		 */
		private void killSlug(Slug slug){
			totalscore += slug.getPointsForKill();
			// Local counters, because mechanics calls this from inside its loop over the shared
			// index.
			int index = 0;
			int listSize = tips.length;
			for(; index < listSize; index++){
				currentTip = tips[index];
				if(!currentTip.isActive()){
					currentTip.set(slug.x+Slug.getFaceWidthHalf(slug.size), slug.y, slug.getPointsForKill(), true);
					break;
				}
			}
			if(slug.size > 0){
				found = false;
				index = 0;
				listSize = slugs.size();
				for(; index < listSize; index++){
					currentSlug = slugs.get(index);
					if(!currentSlug.active){
						currentSlug.set(slug.x, slug.y, (byte)(slug.size-1), (byte) 1);
						found = true;
						break;
					}
				}
				if(!found)
					slugs.add(new Slug(slug.x, slug.y, (byte)(slug.size-1), (byte) 1));
				found = false;
				index = 0;
				listSize = slugs.size();
				for(; index < listSize; index++){
					currentSlug = slugs.get(index);
					if(!currentSlug.active){
						currentSlug.set(slug.x, slug.y, (byte)(slug.size-1), (byte) -1);
						found = true;
						break;
					}
				}
				if(!found)
					slugs.add(new Slug(slug.x, slug.y, (byte)(slug.size-1), (byte) -1));
			}
			else{
				addEye(slug.x, slug.y);
				if(Processor.slugKilled())
					showResults();
			}
			updateSlugs();
			updateScore();
			GameActivity.sound(GameActivity.SOUND_SLUG_SPLIT);
			slug.active = false;
		}
		
		/**
		 * Reuses an inactive eye, else appends while fewer than 11 exist, else moves eye 0, so
		 * there are never more than 11.
		 */
		private void addEye(float x, float y){
			found = false;
			int index = 0;
			int listSize = eyes.size();
			for(; index < listSize; index++){
				currentEye = eyes.get(index);
				if(!currentEye.active){
					currentEye.set(x, y);
					found = true;
					break;
				}
			}
			if(!found)
				if(eyes.size() < 11)
					eyes.add(new Eye(x, y));
				else
					eyes.get(0).set(x, y);
		}
		
		private void moveGirl(float distance, int speed){
			girl.setAutoSteps(distance, speed);
		}

		
		/**
		 * Processor gets a task time that rises by one per call and exposes the chosen task and
		 * two arguments; other task codes do nothing.
		 */
		private void processTask(){
			Processor.process(tasktime++);
			switch(Processor.getTask()){
			case Processor.ADD_SLUG:
				addSlug((byte) Processor.getArg1(), (byte) Processor.getArg2(), 0);
				break;
			case Processor.ADD_SLUGS_GROUP:
				addSlugsGroup((byte) Processor.getArg1(), (byte) Processor.getArg2());
				break;
			case Processor.MOVE_GIRL:
				moveGirl(Processor.getArg1(), (int)Processor.getArg2());
				break;
			}
		}
		
		/**
		 * One step: move the hunter, make a pending throw, update eyes, slugs and stones in that
		 * order, and every taskcounterlimit+1 steps run a scripted task (a limit of 50 means every
		 * 51st step).
		 */
		private void mechanics() {
			// Same lock onSensorChanged takes when writing hunterTargetX.
			synchronized (hunter) {
				hunter.moveX(hunterTargetX);
			}
			if(dothrow){
				throwStone();
				dothrow = false;
			}
			index = 0;
			listSize = eyes.size();
			for(; index < listSize; index++){
				currentEye = eyes.get(index);
				if(currentEye.active){
					currentEye.push();
					// An eye heals one life only while the hunter is below the difficulty's
					// starting lives, so pickups never raise lives past it; its tip shows 1 with
					// the last flag false, kills pass true.
					if(hunter.lifes < GameActivity.DIFFICULTY_LIFES_VALUES[MenuActivity.difficulty] && hunter.contains(currentEye.x, currentEye.y)){
						currentEye.pickup();
						innerIndex = 0;
						innerListSize = tips.length;
						for(; innerIndex < innerListSize; innerIndex++){
							currentTip = tips[innerIndex];
							if(!currentTip.isActive()){
								currentTip.set(hunter.x+hunter.facehalf, hunter.y, 1, false);
								break;
							}
						}
						hunter.lifes++;
						updateLifes();
					}
				}
			}
			
			// Collisions only record the slug here, and killSlug runs after the loop. killSlug
			// may add slugs, which would disturb this loop. Only the last slug that hit the hunter
			// in a frame is killed.
			slugtokill = null;
			
			index = 0;
			listSize = slugs.size();
			for(; index < listSize; index++){
				currentSlug = slugs.get(index);
				if(currentSlug.active){
					currentSlug.push();
					if(currentSlug.intersect(hunter.bounds)){
						// Damage comes from Hunter.SLUGS_DAMAGE by slug size and is clamped at 0;
						// reaching 0 ends the game instead of recording the slug.
						hunter.lifes -= Hunter.SLUGS_DAMAGE[currentSlug.size];
						if(hunter.lifes < 0)	hunter.lifes = 0;
						updateLifes();
						if(hunter.lifes == 0){
							gameOver(true);
						}
						else slugtokill = currentSlug;
					}
					// A slug touching the girl ends the game, but once any slug has hit the hunter
					// this step, the girl check is skipped for the rest of the loop.
					if(girl.present && slugtokill == null){
						if(currentSlug.intersect(girl.bounds)){
							gameOver(false);
						}
					}
				}
			}
			if(slugtokill != null){
				killSlug(slugtokill);
			}
			
			index = 0;
			listSize = stones.size();
			for(; index < listSize; index++){
				currentStone = stones.get(index);
				if(currentStone.active && currentStone.visible){
					currentStone.push();
					// Pickup needs flightcounter above 4; a thrown stone starts at the hunter's
					// centre, inside the hunter's area.
					if(currentStone.flightcounter > 4 && hunter.contains(currentStone.x, currentStone.y)){
						currentStone.pickup();
						stonesInHand++;
						updateStones();
					}
					// A flying stone kills at most one slug per step, the first active one that
					// contains its position.
					if(currentStone.inair){
						innerIndex = 0;
						innerListSize = slugs.size();
						for(; innerIndex < innerListSize; innerIndex++){
							currentSlug = slugs.get(innerIndex);
							if(currentSlug.active && currentSlug.contains(currentStone.x, currentStone.y)){
								currentStone.slugKilled();
								killSlug(currentSlug);
								break;
							}
						}
					}
				}
			}
			
			taskcounter++;
			if(taskcounter > taskcounterlimit){
				processTask();
				taskcounter = 0;
			}
		}
		
		/**
		 * Launches the first stone that is not visible from the hunter's centre using the current
		 * hunterTargetX; with an empty hand only the misfire sound plays.
		 */
		private void throwStone() {
			if(stonesInHand > 0){
				index = 0;
				listSize = stones.size();
				for(; index < listSize; index++){
					currentStone = stones.get(index);
					if(!currentStone.visible){
						currentStone.jump(true, hunter.x+hunter.facehalf-Stone.facehalf, hunter.y+hunter.facehalf, hunterTargetX);
						stonesInHand--;
						updateStones();
						GameActivity.sound(GameActivity.SOUND_SHOT);
						break;
					}
				}
			} else	GameActivity.sound(GameActivity.SOUND_SHOT_MISFIRE);
		}
		
		/**
		 * Label plus number, then the buffer is zero-filled from its end down to the new length
		 * before copying. A 7-char label and 3 lives give 8 chars in a 9-slot buffer, so slot 8
		 * becomes 0. The other three update methods work the same way.
		 */
		private void updateLifes(){
			sbLifes.delete(0, sbLifes.length());
			sbLifes.append(lifes_text).append(hunter.lifes);
			int index = displayLifes.length-1;
			int listSize = sbLifes.length()-1;
			for(; index > listSize; index--)
				displayLifes[index] = 0;
			sbLifes.getChars(0, sbLifes.length(), displayLifes, 0);
		}
		
		private void updateSlugs(){
			sbSlugs.delete(0, sbSlugs.length());
			sbSlugs.append(slugscount_text).append(Processor.getSlugsToKill());
			int index = displaySlugs.length-1;
			int listSize = sbSlugs.length()-1;
			for(; index > listSize; index--)
				displaySlugs[index] = 0;
			sbSlugs.getChars(0, sbSlugs.length(), displaySlugs, 0);
		}

		private void updateScore() {
			sbScore.delete(0, sbScore.length());
			sbScore.append(totalscore_text).append(totalscore);
			int index = displayScore.length-1;
			int listSize = sbScore.length()-1;
			for(; index > listSize; index--)
				displayScore[index] = 0;
			sbScore.getChars(0, sbScore.length(), displayScore, 0);
		}
		
		private void updateStones() {
			sbStones.delete(0, sbStones.length());
			sbStones.append(stones_text).append(stonesInHand);
			int index = displayStones.length-1;
			int listSize = sbStones.length()-1;
			for(; index > listSize; index--)
				displayStones[index] = 0;
			sbStones.getChars(0, sbStones.length(), displayStones, 0);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		// Maps the device pitch to the hunter's horizontal speed.
		public void onSensorChanged(SensorEvent event) {
			// For the orientation sensor, values[1] is pitch in degrees; 1.83 is added to it as an
			// offset.
			tilt = event.values[1]+1.83f;
			
			// Readings beyond ±110 are folded toward 180 (130 becomes 50), and those between 50
			// and 110 are clamped to ±50; a fold can still pass 50, as 120 becomes 60.
			if(tilt > 0){
				if(tilt > 110.0f)
					tilt = 180.0f-tilt;
				else if(tilt > 50.0f)
					tilt = 50.0f;
			}else{
				if(tilt < -110.0f)
					tilt = -180.0f-tilt;
				else if(tilt < -50.0f)
					tilt = -50.0f;
			}
			
			// Dividing by -5 reverses the sign and scales to about -10 to 10; a corrected pitch of
			// 20 gives -4.
			tilt = -tilt/5f;
			
			synchronized (hunter) {
				hunterTargetX = tilt;
			}
		}

	}
	/**
	 * Only finger-down counts. On the button pause any tap resumes; during play a tap in the
	 * 40-pixel bottom-right corner pauses and any other tap throws; during the end fade taps do
	 * nothing. Each action goes through the thread's handler.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(thread.isPausedButtonPressed()){
				Message m = thread.handlerListener.obtainMessage(MESSAGE_UNPAUSE, 0, 0);
				thread.handlerListener.sendMessage(m);
			} else if(!thread.isPaused()){
				if(event.getX() > GameActivity.P_SCREEN_WIDTH-40 && event.getY() > GameActivity.P_SCREEN_HEIGHT-40){
					Message m = thread.handlerListener.obtainMessage(MESSAGE_PAUSE, 0, 0);
					thread.handlerListener.sendMessage(m);
				} else{
					Message m = thread.handlerListener.obtainMessage(MESSAGE_THROW_STONE, 0, 0);
					thread.handlerListener.sendMessage(m);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		thread.setRunning(true);
		thread.start();
	}

	/**
	 * Clears the run flag and joins until the thread has left its loop and run dealloc; a join
	 * that throws is retried.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (Exception e) {
			}
		}
	}
	
	private void Terminate(){
		thread.setRunning(false);
		GameActivity.me.finish();
	}
	
	/**
	 * Losing window focus stops the loop and finishes GameActivity.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if(!hasWindowFocus){
			Terminate();
		}
	}
	
}
