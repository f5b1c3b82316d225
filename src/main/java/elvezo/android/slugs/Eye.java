/*
 * Models a falling, bouncing object that drifts sideways until it leaves the screen. set launches
 * it from a point with a random sideways speed, push moves it once per call, and flight traces the
 * arc and hands each ground contact to jump. init must run before set, because set reads the
 * shared random source; the bitmap and the ground line are shared by all instances.
 */
package elvezo.android.slugs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class Eye {
	static private float ybase;
	static public Bitmap face;
	
	public float x, y, dx;
	private float t, h, jf, hoffset;
	public boolean active;
	private boolean inair;
	private int jumpscount;
	static private Random rand;
	
	static public void init(){
		face=BitmapFactory.decodeResource(MenuActivity.app.getResources(), R.drawable.eye);
		ybase=GameActivity.P_GROUND_LEVEL-face.getHeight();
		rand=new Random();
	}
	
	static public void dealloc(){
		face.recycle();
	}
	
	public Eye(){
		x=0;
		y=0;
		dx=0;
		t=0;
		h=0;
		jf=0;
		hoffset=0;
		active=true;
		inair=false;
		jumpscount=0;
	}
	
	public Eye(float x, float y){
		h=0;
		set(x, y);
	}
		
	public void set(float x, float y){
		this.x=3+x;
		this.y=10+y;
		// nextInt(5) gives 0..4, so the speed is one of 0.7 to 1.1 before the random sign is
		// applied.
		dx=(rand.nextInt(5)+2)*0.1f+0.5f;
		if (rand.nextBoolean()) dx=-dx;
		hoffset=ybase-this.y;
		jf=rand.nextInt(200)+200;
		t=1;
		active=true;
		inair=true;
		jumpscount=0;
	}
	
	public void push(){
		if (inair) flight();		
		x+=dx;
		//out of screen -> destroy
		if (x<-face.getWidth() || x>GameActivity.P_SCREEN_WIDTH){
			active=false;
		}
	}
	
	private void flight(){
		h=jf*t++ -9.80665f*t*t/2;
		y=ybase-h/100-hoffset;
		//ziemia
		if (y>ybase){
			y=ybase;
			jump();
		}
	}
	
	public void jump(){
		t=1;
		if (jumpscount==0){
			// The first landing turns the starting height into the bounce value; for example, 120
			// bounces at 120, 60 and 30, and then 15 brings it to rest.
			jf=hoffset;
			hoffset=0;
		}
		else{
			jf=jf/2;
		}
		

		if(jf<30){ 
			jf=0;                 					
			h=0;
			inair=false;
			GameActivity.sound(GameActivity.SOUND_EYE_GROUND);
		}else{
			h=jf*t++ +9.80665f*t*t/2;
			inair=true;
			GameActivity.sound(GameActivity.SOUND_EYE_BOUNCE);
		}
		jumpscount++;
	}
	
	public void pickup(){
		GameActivity.sound(GameActivity.SOUND_STONE_PICKUP);
		active=false;
	}
}
