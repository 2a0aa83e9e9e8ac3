package veltenor.bomber;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A still sprite drawn scaled at its position: the falling present, and santa, the explosion and
 * the miss mark of MainGamePanel.
 */
public class Drop 
{
	private Bitmap bitmap;
	private int x;
	private int y;
	private double rX;
	private double rY;
	public int spriteWidth;
	public int spriteHeight;
	private Rect sourceRect;

	public Drop(Bitmap bitmap, int x, int y, double ratioX, double ratioY, int fps, int frameCount) {
			
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.rX = ratioX;
		this.rY = ratioY;
		// Only the first frame of the strip is drawn, so fps is not used.
		spriteWidth = bitmap.getWidth() / frameCount;
		spriteHeight = bitmap.getHeight();
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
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
	
	public void setY( int y ) {
		this.y = y;
	}
	
	public void draw( Canvas canvas ) 
	{
		Rect destRect = new Rect( getX(), getY(), getX() + (int) ( spriteWidth * rX ), getY() + (int) ( spriteHeight * rY ) );
		canvas.drawBitmap( bitmap, sourceRect, destRect, null );
	}
}
