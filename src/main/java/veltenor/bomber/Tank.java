/*
 * Cycles through the frames of a horizontal sprite strip on a timer and paints the current frame
 * at (x, y), stretched by ratioX and ratioY, unless hidden. Callers must call update before draw
 * for the animation to move, since draw only reads sourceRect. Offsets, type and fire time are
 * kept as plain values for callers, and setY holds a random row in 0 to height - 1 that
 * recalculateY picks again.
 */
package veltenor.bomber;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Tank 
{
	private Bitmap bitmap;
	private int x;
	private int setY;
	private int y;
	private int xOffset;
	private int yOffset;
	private int type = 0;
	private boolean visible = true;
	private double rX;
	private double rY;
	private int currentFrame;
	private int frameNr;	
	public int spriteWidth;
	public int spriteHeight;
	private Rect sourceRect;
	private long fireTime;
	private int framePeriod;
	private long frameTicker;
	private static final String TAG = Tank.class.getSimpleName();
	private int mainHeight;

	public Tank(Bitmap bitmap, int x, int y, double ratioX, double ratioY, int fps, int frameCount, int type, int height) {
			
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.rX = ratioX;
		this.rY = ratioY;
		currentFrame = 0;
		frameNr = frameCount;
		// Frame width is the strip width over frameCount, so 300 pixels and 3 frames give 100;
		// frameCount 0 throws ArithmeticException.
		spriteWidth = bitmap.getWidth() / frameCount;
		spriteHeight = bitmap.getHeight();
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
		// fps 20 gives 50 ms per frame; fps 0 throws ArithmeticException.
		this.framePeriod = 1000 / fps;
		frameTicker = 0;
		setY = (int)(height * Math.random());
		mainHeight = height;
		this.type = type;
		
	}
	public int getX() {
		return x;
	}
	
	public void setX( int x ) {
		this.x = x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getXoffset() {
		return xOffset;
	}
	
	public void setFireTime(long f) {
		fireTime = f;
	}
	
	public long getFireTime() {
		return fireTime;
	}
	
	public int getYoffset() {
		return yOffset;
	}
	
	public void setXOffset( int s ) {
		this.xOffset = s;
	}
	
	public void setYOffset( int s ) {
		this.yOffset = s;
	}
	
	public int getSetY() {
		return setY;
	}
	
	public int getType() {
		return type;
	}
	 
	public void setType( int t ) {
		this.type = t;
	}
	
	public boolean getVisible() {
		return visible;
	}
	
	public void recalculateY() {
		setY = (int)(mainHeight * Math.random());
	}
	
	public void setY( int y ) {
		this.y = y;
	}
	
	public void setVisible( boolean vis ) {
		this.visible = vis;
	}
	
	public void draw( Canvas canvas ) 
	{
		if ( visible ) {
			
			// Only the on-screen size is scaled: a 100 by 60 frame with ratios 1.5 and 2 covers
			// 150 by 120.
			Rect destRect = new Rect( getX(), getY(), getX() + (int) ( spriteWidth * rX ), getY() + (int) ( spriteHeight * rY ) );			
			canvas.drawBitmap( bitmap, sourceRect, destRect, null );
		}
	}

	public void update( long gameTime )
	{
		// Advances one frame once more than framePeriod has passed since the last step, wrapping
		// past frameNr - 1 back to 0.
		if ( gameTime > frameTicker + framePeriod ) {	
			
			frameTicker = gameTime;			
			currentFrame++;	
			if ( currentFrame >= frameNr ) {
				currentFrame = 0;
			}
		}

		// Frame 1 of 100-pixel frames maps to columns 100 to 200.
		sourceRect.left = currentFrame * spriteWidth;
		sourceRect.right = sourceRect.left + spriteWidth;
	}
}
