/*
 * Animates one sprite from a horizontal strip of equal-width frames and draws the current frame,
 * scaled by the ratio pair, with its top-left at (x, y) while visible. update(gameTime) moves
 * sourceRect onto the frame due at that time, and draw copies whatever sourceRect holds, so frames
 * only advance while update keeps being called. Position, offsets, type and fire time are kept as
 * given for callers, and setY is a random row below the given height that recalculateY redraws.
 */
package veltenor.bomber;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Factory 
{
	private Bitmap bitmap;
	private int x;
	private int setY;
	private int y;
	private int xOffset;
	public boolean hit = false;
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
	private static final String TAG = Factory.class.getSimpleName();
	private int mainHeight;

	public Factory(Bitmap bitmap, int x, int y, double ratioX, double ratioY, int fps, int frameCount, int type, int height) {
			
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.rX = ratioX;
		this.rY = ratioY;
		currentFrame = 0;
		frameNr = frameCount;
		// A 400-pixel strip with frameCount 4 gives 100-pixel frames; a frameCount of 0 throws
		// ArithmeticException.
		spriteWidth = bitmap.getWidth() / frameCount;
		spriteHeight = bitmap.getHeight();
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
		// Milliseconds per frame: 10 fps gives 100, and fps 0 throws ArithmeticException.
		this.framePeriod = 1000 / fps;
		frameTicker = 0;
		// Math.random() is below 1, so for a positive height this lands in 0 to height - 1.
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
			
			Rect destRect = new Rect( getX(), getY(), getX() + (int) ( spriteWidth * rX ), getY() + (int) ( spriteHeight * rY ) );			
			canvas.drawBitmap( bitmap, sourceRect, destRect, null );
		}
	}

	public void update( long gameTime )
	{
		// At most one frame step per call, however much time passed; frameTicker starts at 0, so
		// the first call past framePeriod advances at once.
		if ( gameTime > frameTicker + framePeriod ) {	
			
			frameTicker = gameTime;			
			currentFrame++;	
			if ( currentFrame >= frameNr ) {
				currentFrame = 0;
			}
		}

		// Frame 2 of 100-pixel frames selects columns 200 to 300.
		sourceRect.left = currentFrame * spriteWidth;
		sourceRect.right = sourceRect.left + spriteWidth;
	}
}
