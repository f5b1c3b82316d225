/*
 * Draws a number that rises and fades from a point, such as points scored. set() fills in the
 * text, position and color and starts the fade at full alpha. Each later getY() call lifts the tip
 * one pixel and lowers its alpha, so reading getY() once per frame drives the animation until
 * isActive() turns false.
 */
package elvezo.android.slugs;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class PointsTip
{
	public Paint paint;
	private float x, y;
	private int opacity;
	
	public String string_text;			// pre building string
	public StringBuilder string;		// building string
	private Rect bounds;
	
	private int c_red;
	private int c_green;
	private int c_blue;
	
	/**
	 * Constructor
	 */
	public PointsTip()
	{
		x = 0;
		y = 0;
		opacity = 0;
		string = new StringBuilder();
		paint = new Paint();
		
		Typeface bitstream = Typeface.createFromAsset(MenuActivity.app.getAssets(), "fonts/font.ttf");
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(15.0f);
		paint.setTypeface(bitstream);
		
		bounds = new Rect();
	}
	
	/**
	 * Set new params for tips and start animation
	 * @param x : x coord
	 * @param y : y coord
	 * @param value : who many points
	 * @param bonus : is points bonus ?
	 */
	public void set(float x, float y, int value, boolean bonus)
	{
		this.string.delete(0, string.length()); 
		this.string.append(value);	
		paint.getTextBounds(this.string.toString(), 0, this.string.length(), bounds);
		
		// Centers the text on the given x and places it one text height above y; width()/2 is
		// integer division, so an odd width of 15 shifts it by 7.
		this.x = x - bounds.width()/2;
		this.y = y - bounds.height();
		this.opacity = 0xff;
		
		string_text = this.string.toString();
		
		if (bonus)
		{
			c_red = 20;
			c_green = 0xff;
			c_blue = 20;
		}
		else
		{
			c_red = 0xff;
			c_green = 0xff;
			c_blue = 0xff;
		}
		
		paint.setColor(Color.argb(opacity, c_red, c_green, c_blue));
	};
	
	public boolean isActive()
	{
		return (opacity > 0);
	}
	
	public float getX()
	{
		return x;
	}
	
	/**
	 * Each call advances the fade: alpha goes 255, 251, ..., 3, and the 64th call clamps -1 to 0,
	 * which ends the tip. More than one call per frame makes it fade faster.
	 */
	public float getY()
	{
		y -= 1;
		opacity -= 4;
	
		if (opacity < 0)
		{
			opacity = 0;
		}
		
		paint.setColor(Color.argb(opacity, c_red, c_green, c_blue));
		
		return y;
	}
}
