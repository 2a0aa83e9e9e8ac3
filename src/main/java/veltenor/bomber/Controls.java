/*
 * Draws a directional control pad scaled by rX/rY, with a controller image laid on one of its four
 * edges. inputControls turns a touch into a direction code, and draw reads that code to place the
 * controller image. update steps the pad through its sprite-sheet frames on a game-time timer.
 * Callers pass in touches and game time, then call draw; until inputControls has run, only the pad
 * is drawn.
 */
package veltenor.bomber;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Controls 
{
	private Bitmap background;
	private Bitmap controler;
	private int x;			
	private int y;
	private int xOffset;
	private int yOffset;
	private int type = 0;
	private boolean visible = true;
	private double rX;
	private double rY;
	private int currentFrame;
	/**
	 * Number of equal-width frames laid side by side in background; update wraps currentFrame back
	 * to 0 when it reaches this.
	 */
	private int frameNr;	
	public int spriteWidth;
	public int spriteHeight;
	private Rect sourceRect;
	private Rect sourceRect2;
	private int framePeriod;
	private long frameTicker;
	private static final String TAG = Obstacle.class.getSimpleName();
	/**
	 * 0 until inputControls runs; after that draw reads 1 as right, 2 as left, 3 as top and 4 as
	 * bottom.
	 */
	int direction = 0;
	
	public Controls(Bitmap bitmap, Bitmap _controler, int x, int y, double ratioX, double ratioY, int fps, int frameCount) {
			
		this.background = bitmap;
		this.controler = _controler;
		this.x = x;
		this.y = y;
		this.rX = ratioX;
		this.rY = ratioY;
		currentFrame = 0;
		frameNr = frameCount;
		// Integer division: a 400-pixel sheet with 4 frames gives 100-pixel frames. A frameCount
		// of 0 throws ArithmeticException, and so does an fps of 0 below.
		spriteWidth = bitmap.getWidth() / frameCount;
		spriteHeight = bitmap.getHeight();
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
		sourceRect2 = new Rect(0, 0, _controler.getWidth(), controler.getHeight());
		// Milliseconds between frames, truncated: 10 fps gives 100, 3 fps gives 333.
		this.framePeriod = 1000 / fps;
		frameTicker = 0;
		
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
	
	public int getYoffset() {
		return yOffset;
	}
	
	public void setXOffset( int s ) {
		this.xOffset = s;
	}
	
	public void setYOffset( int s ) {
		this.yOffset = s;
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
	
	public void setY( int y ) {
		this.y = y;
	}
	
	public void setVisible( boolean vis ) {
		this.visible = vis;
	}
	
	/**
	 * x is tested first, against half the unscaled background width, so any x off that exact
	 * middle picks 1 or 2. y picks 3 or 4 only when x equals the middle; if both equal their
	 * middles, direction keeps its previous value.
	 */
	public void inputControls(int _x, int _y) {
		
		if(_x > (background.getWidth()/2)) {
			direction = 1;
		} else if(_x < (background.getWidth()/2)) {
			direction = 2;
		} else if(_y < (background.getHeight()/2)) {
			direction = 3;
		} else if(_y > (background.getHeight()/2)) {
			direction = 4;
		}
	}
	
	public void draw( Canvas canvas ) 
	{		
		if ( visible ) {
			
			// The pad covers one frame scaled by rX/rY: a 100x80 frame at rX 1.5 and rY 2 fills
			// 150x160 starting at (x, y).
			Rect destRect = new Rect( getX(), getY(), getX() + (int) ( spriteWidth * rX ), getY() + (int) ( spriteHeight * rY ) );
			Rect destRect2 = null;
			
			switch(direction) {
				
				// Right edge, centred vertically on the scaled background height.
				case 1: 
					destRect2 = new Rect( getX()+(int) (spriteWidth * rX)-(int) (controler.getWidth() * rX), getY() + (int)(background.getHeight() * rY / 2) - (int)(controler.getHeight() * rY / 2), getX() + (int) (spriteWidth * rX), getY() + (int)(background.getHeight() * rY / 2)+ (int)(controler.getHeight() * rY / 2) );
					break;
				// Left edge, centred vertically.
				case 2: destRect2 = new Rect( getX(), getY() + (int)(background.getHeight() * rY / 2) - (int)(controler.getHeight() * rY/ 2), getX() + (int) (controler.getWidth() * rX), getY() + (int)(background.getHeight() * rY / 2)+ (int)(controler.getHeight() * rY/ 2) );
					break;
				// Top edge, centred horizontally on the scaled frame width.
				case 3: destRect2 = new Rect( getX() + (int)(spriteWidth * rX / 2) - (int)(controler.getWidth() * rX / 2), getY(), getX() + (int)(spriteWidth * rX / 2) +(int)(controler.getWidth() * rX / 2), getY() + (int) (controler.getHeight() * rY) );
					break;
				// Bottom edge, centred horizontally.
				case 4: destRect2 = new Rect( getX() + (int)(spriteWidth * rX / 2) - (int)(controler.getWidth() * rX / 2), getY() + (int) (spriteHeight * rY) - (int) (controler.getHeight() * rY), getX() + (int)(spriteWidth * rX / 2) + (int)(controler.getWidth() * rX / 2), getY() + (int) (spriteHeight * rY) ); 
					break;
			}
			
			canvas.drawBitmap(background, sourceRect, destRect, null);
			// Before inputControls picks a side (direction 0) there is no place for the controller.
			if (destRect2 != null) {
				canvas.drawBitmap(controler, sourceRect2, destRect2, null);
			}
		}
	}
	
	public void update( long gameTime )
	{
		// At most one frame advances per call, so when calls come less often than framePeriod the
		// animation slows down rather than skipping frames.
		if ( gameTime > frameTicker + framePeriod ) {	
			
			frameTicker = gameTime;			
			currentFrame++;	
			if ( currentFrame >= frameNr ) {
				currentFrame = 0;
			}
		}

		// The source window slides along the sheet: frame 3 of 100-pixel frames reads columns 300
		// to 400.
		sourceRect.left = currentFrame * spriteWidth;
		sourceRect.right = sourceRect.left + spriteWidth;
	}
}
