package elvezo.android.slugs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.SensorManager;

import java.util.Random;

/**
 * Class for implement hunter
 */
public class Hunter
{
	/**
	 * Compared against the constructor argument; the female branch always starts with one life,
	 * whatever the difficulty.
	 */
	public static final boolean MALE				= true;			// male value
	public static final boolean FEMALE				= false;		// female value
	public static final int SLUGS_DAMAGE[]			= {3, 4, 5, 6, 7};	// what damage does slug deal ?
	private static final int Y_OFFSET				= 8;			// offset of the bounds top from y
	
	private static final float JUMP_FORCE			= 400;
	/**
	 * Static, so building another Hunter overwrites it for every instance. flight() clamps y back
	 * to this value.
	 */
	private static float ybase;										// y when sitting on ground
	
	public Bitmap faces[]							= new Bitmap[6];// pre-transformation faces
	public Bitmap face;												// our hunter face ^_^
	public int facehalf;											// for avoid accreditation by (/2)
	private int faceheight;
	private int facewidth;
	public float x, y;
	private int width;
	private int height;
	private Random rand;											// shake effect
	public int lifes;												// lifes count
	
	public boolean present;											// our hunter above screen or not
	private int transformation;										// our hunter transformation stage
	private int autostepscount;										// automove steps count
	private float autostepdx;										// automove step dx
	
	private float t;												// koordinata na traektorii
	private float h;												// vysota
	public boolean inair;											// v polete
	private float jf;												// yskoriaushaa sila
	
	public Rect bounds;
	
	/**
	 * Constructor. Load resources, init values
	 * @param male : who our hunter ?))
	 */
	public Hunter(boolean male)
	{
		if (male == MALE)
		{
			face = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntermale);
			faces[0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertrans0);
			faces[1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertrans1);
			faces[2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertrans2);
			faces[3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertrans3);
			faces[4] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertrans4);
			faces[5] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_sitting_0);
			// Male lives come from the difficulty table, indexed by the current difficulty.
			lifes = GameActivity.DIFFICULTY_LIFES_VALUES[MenuActivity.difficulty];
		}
		else
		{
			face = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.hunterfemale);
			faces[0] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertransf0);
			faces[1] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertransf1);
			faces[2] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertransf2);
			faces[3] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertransf3);
			faces[4] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.huntertransf4);
			faces[5] = BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.slug_sitting_0);
			lifes = 1;
		}
		
		// Integer division, so an odd width of 45 gives 22.
		facehalf = face.getWidth() / 2;
		faceheight = face.getHeight();
		facewidth = face.getWidth();
		ybase = GameActivity.P_GROUND_LEVEL - faceheight;
		
		x = 0;
		y = ybase - face.getHeight();
		width = face.getWidth();
		height = face.getHeight();
		rand = new Random();
		
		present = false;
		transformation = 0;		// transforming right now ?
		autostepscount = 0;		// automoving steps count
		autostepdx = 0;			// we need to include step ammount with single steps
		t = 0;					// poziciai na traektorii
		h = 0;					// proskoku
		inair = false;			// ne v polete
		jf = JUMP_FORCE;		// yskoriaushaa sila
		
		bounds = new Rect();
		// The hit box top sits Y_OFFSET (8) px below y, so the top rows of the face never register
		// hits.
		bounds.set((int)x, (int)y + Y_OFFSET, (int)(x + width), (int)(y + height));
	}
	
	/* AUTOMOVE SECTION */
	private boolean isAutoMove()
	{
		// Any nonzero count, including a negative one, keeps automove on.
		return autostepscount != 0;
	};
	
	/**
	 * SetAutoSteps
	 * @param autostepdx : dx
	 * @param autostepscount : count
	 */
	public void setAutoSteps(float autostepdx, int autostepscount)
	{
		this.autostepdx = autostepdx;
		this.autostepscount = autostepscount;
	};
	
	/**
	 * MoveX
	 * @param dx
	 */
	public void moveX(float dx)
	{
		// A step that would reach x = 0 or the right limit is dropped whole, not clamped.
		if ((x + dx > 0) && (x + dx < (GameActivity.P_SCREEN_WIDTH - facewidth)))
		{
			x += dx;
		}
		
		// The jump advances one trajectory step per moveX call, and only while moveX is being
		// called.
		if (inair)
		{
			flight();
		}
		
		bounds.set((int)x, (int)y + Y_OFFSET, (int)(x + width), (int)(y + height));
	}
	
	private void flight()
	{
		// Height is in hundredths of a pixel. After jump() t is 2, so the next step gives 400*2 -
		// 9.80665*9/2 ≈ 756, i.e. 7.56 px above ybase. The arc peaks near t = 41 at about 77.6 px
		// and drops below ground near t = 81.
		// the linear term uses the trajectory position before the step
		h = jf * (t++) - SensorManager.GRAVITY_EARTH * t * t / 2;
		this.y = Hunter.ybase - h/100;
		// Screen y grows downward, so passing ybase means landing.
		if (this.y > ybase)
		{
			this.y = ybase;
			inair = false;
		}
	}
	
	public void jump()
	{	
		// Seeds the trajectory so the next flight() step continues from t = 2. Only flight()
		// changes y.
		this.t = 1;
		this.h = jf * (this.t++) + SensorManager.GRAVITY_EARTH * t * t / 2;
		
		inair = true;
	}
	
	/**
	 * Start trasformation
	 */
	public void startTransformation()
	{
		transformation = 1;
		// Lifts the sprite 5 px. Bounds are not refreshed until the next moveX call or automove
		// step.
		y -= 5;
	};
	
	/**
	 * Add transformation stage
	 */
	public void increaseTransformaiton()
	{
		transformation++;
	};
	
	/**
	 * What stage of transformation
	 * @return stage of transformation
	 */
	public int getTransformation()
	{
		return transformation;
	};
	
	/**
	 * Start new Life
	 * @param x : x
	 * @param present : reset present ?
	 * @param lifes : lifes set
	 */
	public void startNewLife(float x, boolean present, int lifes)
	{
		this.x = x;
		this.present = present;
		
		transformation = 0;			// not transforming right now ?
		autostepscount = 0;			// automoving steps count
		autostepdx = 0;				// we need to include step ammount with single steps
		t = 0;						// poziciai na traektorii
		h = 0;						// proskoku
		y = ybase;					// na zemle
		this.lifes = lifes;			// zizni
		
		bounds.set((int)x, (int)y + Y_OFFSET, (int)(width + x), (int)(y + height));
	}
	
	/**
	 * GetX
	 * @param gamepaused : is game paused now ?
	 * @return x
	 */
	public float getX(boolean gamepaused)
	{
		// Not a plain getter: each unpaused call advances automove by one step.
		if (isAutoMove() && !gamepaused)
		{
			if ((x + autostepdx > 0) && (x + autostepdx < (GameActivity.P_SCREEN_WIDTH - facewidth)))
			{
				x += autostepdx;
			}
			else
			{
				// At an edge the direction flips and the step is taken the other way in the same
				// call.
				autostepdx = -autostepdx;
				x += autostepdx;
			}
			
			bounds.set((int)x, (int)y + Y_OFFSET, (int)(x + width), (int)(y + height));
			
			// A negative count is never decremented, so that automove runs until setAutoSteps
			// changes it.
			if (autostepscount > 0)
			{
				autostepscount--;
			}
		}
		
		return x;
	};
	
	/**
	 * GetX effects
	 * @return x effects
	 */
	public float getShakedX()
	{
		// nextInt(6) yields 0..5, so the jitter is -3 to +2 px.
		return (x + rand.nextInt(6) - 3);
	};
	
	/**
	 * Is the point inside the hunter bounds
	 * @param point_x : point x
	 * @param point_y : point y
	 * @return point inside bounds ?
	 */
	public boolean contains(float point_x, float point_y)
	{
		// The point is shifted 3 px right before testing. Rect.contains includes the left and top
		// edges and excludes the right and bottom.
		return bounds.contains((int)point_x + 3, (int)point_y);
	};
	
	//////////////////////////////////////////
	// SECTION			DEINITIALIZE		//
	//////////////////////////////////////////
	/**
	 * Dealloc faces
	 */
	public void dealloc()
	{
		// After recycle these bitmaps can no longer be drawn.
		face.recycle();
		
		for (byte i=0; i<faces.length; i++)
		{
			faces[i].recycle();
		}
	}
}
