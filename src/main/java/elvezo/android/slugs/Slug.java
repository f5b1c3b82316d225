/*
 * Models one jumping character in one of five sizes. Static init loads each size's sitting, flying
 * and four transition bitmaps, and each instance keeps its own position and jump state. Each frame
 * the caller runs push, which counts down a grounded delay or advances a flight, and getFace,
 * which plays the take-off or landing frames and starts the actual jump once the take-off frames
 * end, so push alone never leaves the ground. Height follows a projectile formula scaled by 1/100
 * into pixels, with a sideways bounce at the screen edges, and contains, intersect and
 * getPointsForKill work from the current position.
 */
package elvezo.android.slugs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.Random;

public class Slug {
	// Постоянные
	private static final int[] CALM_VALUES = {50,60,80,100,150};					// Задержки перед прыжками для персонажей
	private static final int[] JUMP_FORCES = {400,450,500,550,600};					// Сила прыжков
	private static final float[] KILL_POINTS = {0.5f, 1f, 1.5f, 2f, 3f};			// Коэффициенты количества очков за сбитого слага по высоте
	private static final float[] JUMP_OFFSETS = {1f, 1.5f, 1.7f, 1.8f, 2f};			// Регулировка скорости слага в воздухе
	private static final byte SLUGS_COUNT = 5;										// Количество слагов
	private static final int Y_OFFSET = 7; 											// Отступ от верхней границы слага для точности нажатия
	private static final int KILL_POINTS_BASE = 10;									// Базовое количество очков за сбитого слага
	private static final int SPLIT_JUMP_FORCE = 200;								// Сила расщепления
	private static Random rand;													// Генератор случайных чисел
	
	// Битмапы лиц слагов
	public static Bitmap[] faces_sitting;
	public static Bitmap[] faces_flies;
	/**
	 * Indexed [size][frame]; frames 0 to 3 are shown in order on take-off and in reverse on
	 * landing.
	 */
	public static Bitmap[][] faces_transforms;
	// Половины ширин всех слагов
	private static int[] faceswidth;
	
	// Объекты данных
	public float x;
	public float y;
	/**
	 * The top y of the sitting face when on the ground; flight clamps y to this value on landing.
	 */
	private float ybase;
	/**
	 * Flight time step, reset to 1 when a flight starts and advanced by one each flight frame.
	 */
	public float t;
	/**
	 * Raw height, divided by 100 to get pixels above the start point.
	 */
	public float h;
	public boolean active;
	private float jf;
	public byte size;
	/**
	 * Per-frame horizontal step taken from the trajectory argument and multiplied by
	 * JUMP_OFFSETS[size]; jump replaces 0 with -1 or +1.
	 */
	private byte dx;
	/**
	 * Grounded frames left before the next take-off starts.
	 */
	private int calmness;
	private boolean inair;
	/**
	 * A nonzero value means take-off frames (jumpcounter) or landing frames (landingcounter) are
	 * playing; getFace advances them.
	 */
	private int jumpcounter;
	private int landingcounter;
	// Сдвиг в воздухе
	private float hoffset;
	// Ширина лица слага
	private int width;
	// Высота лица слага
	private int height;
	
	/**
	 * Must run before any Slug is constructed, since set reads faces_sitting and push and jump use
	 * rand.
	 */
	public static void init() {
		// Загрузка битмапов
		faces_sitting = new Bitmap[SLUGS_COUNT];
		faces_sitting[0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_sitting_0);
		faces_sitting[1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_sitting_1);
		faces_sitting[2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_sitting_2);
		faces_sitting[3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_sitting_3);
		faces_sitting[4] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_sitting_4);
		faces_flies = new Bitmap[SLUGS_COUNT];
		faces_flies[0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_flies_0);
		faces_flies[1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_flies_1);
		faces_flies[2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_flies_2);
		faces_flies[3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_flies_3);
		faces_flies[4] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_flies_4);
		faces_transforms = new Bitmap[SLUGS_COUNT][4];
		faces_transforms[0][0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_0_0);
		faces_transforms[0][1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_0_1);
		faces_transforms[0][2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_0_2);
		faces_transforms[0][3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_0_3);
		faces_transforms[1][0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_1_0);
		faces_transforms[1][1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_1_1);
		faces_transforms[1][2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_1_2);
		faces_transforms[1][3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_1_3);
		faces_transforms[2][0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_2_0);
		faces_transforms[2][1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_2_1);
		faces_transforms[2][2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_2_2);
		faces_transforms[2][3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_2_3);
		faces_transforms[3][0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_3_0);
		faces_transforms[3][1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_3_1);
		faces_transforms[3][2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_3_2);
		faces_transforms[3][3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_3_3);
		faces_transforms[4][0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_4_0);
		faces_transforms[4][1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_4_1);
		faces_transforms[4][2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_4_2);
		faces_transforms[4][3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_trans_4_3);
		
		rand = new Random();
		// Определение половины ширины всех слагов
		faceswidth = new int[SLUGS_COUNT];
		// Half widths come from the sitting bitmaps only, so flying and transition frames are
		// assumed to share their width.
		for (byte e=0; e<faceswidth.length; e++) faceswidth[e]=faces_sitting[e].getWidth()/2;
	}
	/**
	 * After this the bitmaps can no longer be drawn; init has to run again before new slugs are
	 * used.
	 */
	public static void dealloc() {
		for (byte e=0; e<faces_sitting.length; e++) faces_sitting[e].recycle();
		for (byte e=0; e<faces_flies.length; e++) faces_flies[e].recycle();
		for (byte e=0; e<faces_transforms.length; e++) for (byte ec=0; ec<faces_transforms[e].length; ec++)
			faces_transforms[e][ec].recycle();
	}
	public static int getFaceWidthHalf(byte facen) {return faceswidth[facen];}
	
	public Slug(float x, float y, byte size, byte trajectory) {
		set(x, y, size, trajectory);
	}
	
	/**
	 * y of 0 means start sitting on the ground; any other y starts the slug in the air at that
	 * height.
	 */
	public void set(float x, float y, byte size, byte trajectory) {
		// Базовая высота
		ybase = GameActivity.P_GROUND_LEVEL-Slug.faces_sitting[size].getHeight();
		// Координаты
		this.x = x;
		// A slug placed in the air falls with no upward push when trajectory is 0, otherwise with
		// SPLIT_JUMP_FORCE. hoffset makes the flight formula start from y instead of the ground:
		// with jf 0 the first flight frame gives h = -19.6, so y moves down by about 0.2 px.
		if (y != 0) {
			this.y = y;
			if(trajectory==0) jf = 0f;
				else jf = SPLIT_JUMP_FORCE;
			hoffset = (ybase-y);
		} else {
			this.y = ybase;
			jf = JUMP_FORCES[size];
			hoffset = 0f;
		}
		// True in the airborne branch; in the grounded branch it compares ybase with 0, so the
		// slug starts on the ground unless ybase is 0.
		inair = this.y==y;
		// Время полёта
		t = 1;
		// Текущая высота
		h = 0f;
		jumpcounter = 0;
		landingcounter = 0;
		// Задержка между прыжками
		calmness = CALM_VALUES[size];
		// Размер слага
		this.size = size;
		// Вектор полёта
		dx = trajectory;
		active = true;
		// Получение размеров лица
		width = faces_sitting[size].getWidth();
		height = faces_sitting[size].getHeight();
	}
	
	public void push() {
		if (inair) flight();
		else {
			// Tests the value before decrementing: with calmness 50 (size 0) the take-off starts
			// on the 51st grounded push. The next delay is the base plus 0 to 9.
			if(calmness-- <= 0) {
				calmness = CALM_VALUES[size] + rand.nextInt(10);
				jf = JUMP_FORCES[size];
				GameActivity.sound(GameActivity.SOUND_SLUG_JUMP);
				// Only starts the take-off animation; getFace calls jump once it has counted past
				// 8.
				jumpcounter = 1;
			}
		}
	}	
	
	// Полёт
	private void flight() {
		// Отскок от границ по x
		if(x+dx*JUMP_OFFSETS[size]<=0 || x+dx*JUMP_OFFSETS[size]>=GameActivity.P_SCREEN_WIDTH-Slug.faces_sitting[size].getWidth()){
			// Reverses direction before moving whenever the next step would touch the left edge or
			// reach the right limit of screen width minus face width.
			dx*=-1;
		}
		// Координаты х
		x = x+dx*JUMP_OFFSETS[size];
		// Координата у (время полёта увеличивается по ходу вычисления)
		h = jf*(t++)-9.80665f*t*t/2;
		// jf*(t++) uses the old t and the squared term the new one: for jf 400 and t 1, h = 400 -
		// 9.80665*4/2 = 380.39, so y = ybase - 3.80 - hoffset.
		y = ybase-h/100-hoffset;
		// Landing clamps y, drops the start offset and begins the four landing frames.
		if (y >= ybase) {
			y=ybase;
			hoffset = 0f;
			inair = false;
			GameActivity.sound(GameActivity.SOUND_SLUG_GROUND);
			landingcounter = 1;
		}
	}
	
	// Начало прыжка
	private void jump() {
		// A slug with no horizontal direction picks -1 or +1 at random on take-off.
		if(dx==0) {
			dx = (byte) rand.nextInt(2);
			if(dx==0)dx=-1;
		}
		t = 1;
		// This h is overwritten by flight on its next call, before any use in this class.
		h = jf*(t++)+9.80665f*t*t/2;
		inair = true;
	}
	
	// Получить текущий битмап слага
	public Bitmap getFace() {
		Bitmap ret = null;
		if (inair) ret = faces_flies[size];
		else {
			if (jumpcounter == 0 && landingcounter == 0) ret = Slug.faces_sitting[size];
			else {
				if (jumpcounter > 0) {
					jumpcounter++;
					// Index (int)(jumpcounter/2)-1 maps counters 2-3 to frame 0, 4-5 to 1, 6-7 to
					// 2 and 8 to 3; at 9 the jump starts and the flying face is shown.
					if(jumpcounter>8) {
						jumpcounter=0;
						jump();
						ret = faces_flies[size];
					}
					else ret = faces_transforms[size][((int)(jumpcounter/2f))-1];
				} else {
					// Same mapping reversed: counters 2-3 show frame 3 and 8 shows frame 0; at 9
					// the slug is sitting again.
					if(++landingcounter>8) {
						landingcounter=0;
						ret = faces_sitting[size];
					}
					else ret = faces_transforms[size][3-(((int)(landingcounter/2f))-1)];
				}
			}
		}
		return ret;
	}
	
	// Определение попадания
	public boolean contains(float x, float y) {
		// Hit test against the sitting face's box, ignoring the top Y_OFFSET pixels so taps just
		// above the body miss.
		return x>this.x && x<this.x+width && y>this.y+Y_OFFSET && y<this.y+height;
	}
	
	// Получить количество очков за уничтожение
	public int getPointsForKill() {
		// Base 10 plus height above ground times the size factor, truncated: size 2 at 40 px up
		// scores 10+40*1.5 = 70, and any slug on the ground scores 10.
		return (int) (KILL_POINTS_BASE+((ybase-y)*KILL_POINTS[size]));
	}
	
	public boolean intersect(Rect r) {
		// Uses the same box as contains, including the Y_OFFSET trim at the top.
		return r.intersects((int)x, (int)y+Y_OFFSET, (int)(x+width), (int)(y+height));
	}
}
