/*
 * Turns touches into movement of _pointerPosition and into drops. A touch-down in the bottom-left
 * button area while MainGamePanel has no drop creates a Drop under santa, plays the drop sound,
 * removes one present and clears mis and expl. Every event then reaches update, which treats the
 * area around a fixed centre, at four fifths of the width and two thirds of the height, as a
 * joystick. While dragging, update steps _pointerPosition toward the touch and speeds up the
 * looping engine sound.
 */
package veltenor.bomber;

import android.graphics.Point;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

public class GameControls implements View.OnTouchListener 
{
	boolean soundOn = false;
	int stream = 0;
	public Point _pointerPosition = new Point( 220, 150 );
	private Boolean _dragging 	= false;
	int width, height;
	public float initx, inity;
	int objectWidth, objectHeight;
	public Point _touchingPoint;
	private SoundPool sounds;
	int soundAirplane;
	private MotionEvent lastEvent;
	
	public GameControls( int _width, int _height, int _objectWidth, int _objectHeight, SoundPool sp, int sound )
	{
		width = _width;
		height = _height;
		initx = ( width/5*4 );
		inity = ( height/3*2 );
		objectWidth = _objectWidth;
		objectHeight = _objectHeight;
		_touchingPoint = new Point( ( width/5*4 ), ( height/3*2 ) );
		sounds = sp;
		soundAirplane = sound;
		
		// play returns 0 when the sound can't start, so this retries until a stream id exists;
		// loop -1 repeats it until stopped.
		while(stream == 0)
			stream = sounds.play(soundAirplane, 0.2f, 0.2f, 1, -1, 1.0f);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < 0 + MainGamePanel.presentButton.getWidth() * MainGamePanel.RATIO_X && event.getY() > height - MainGamePanel.presentButton.getHeight() * MainGamePanel.RATIO_Y && MainGamePanel.drop == null) {
			// The drop starts one twentieth of santa's scaled width right of santa's x, at santa's
			// vertical middle.
			MainGamePanel.drop = new Drop(MainGamePanel.dropBitmap, MainGamePanel.santa.getX() + (int) (MainGamePanel.santaBitmap.getWidth() * MainGamePanel.RATIO_X / 2 / 10), MainGamePanel.santa.getY() + (int)(MainGamePanel.santaBitmap.getHeight()*MainGamePanel.RATIO_Y/2), MainGamePanel.RATIO_X, MainGamePanel.RATIO_Y, 1, 1);
			sounds.play(MainGamePanel.sDrop, 1.0f, 1.0f, 1, 1, 1.0f);
			MainGamePanel.removeOnePresent();  
			MainGamePanel.mis = null;
			MainGamePanel.expl = null;
		}
		
		update(event);
		
		// Returning true consumes every event, so the moves and the final up keep arriving.
		return true;
	}
	
	public void update(MotionEvent event) 
	{
		// A null event replays the stored last event, so a held drag keeps moving the pointer on
		// each call; with nothing stored there is nothing to do.
		if(event == null && lastEvent == null) 
			return;
		if(event == null && lastEvent != null) {
			event = lastEvent;
		} else {
			lastEvent = event;
		}
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			_dragging = true;
		} else if ( event.getAction() == MotionEvent.ACTION_UP ) {
			_dragging = false;
		}
		if(_dragging) {
			sounds.setRate(stream, 1.3f);
			_touchingPoint.x = (int)event.getX();
			_touchingPoint.y = (int)event.getY();
			// Integer division: width 800 gives centre x 640, so the touch is held to 615..665,
			// and y to 27 either side of its centre.
			if ( _touchingPoint.x < ( width/5*4 ) - 25 ) {
				_touchingPoint.x = width/5*4 - 25;
			}
			if ( _touchingPoint.x > ( width/5*4 ) + 25 ) {
				_touchingPoint.x = width/5*4 + 25;
			}
			if ( _touchingPoint.y < ( height/3*2 ) - 27) {
				_touchingPoint.y = height/3*2 - 27;
			}
			if ( _touchingPoint.y > ( height/3*2 ) + 27  ) {
				_touchingPoint.y = height/3*2 + 27;
			}
			// angle in degrees, converted back to radians below
			double angle = Math.atan2( _touchingPoint.y - inity, _touchingPoint.x - initx ) / ( Math.PI / 180 );
			// Step length comes from the clamped touch x, not the distance from centre: at x 665,
			// 665/70 is 9, halved to 4.5 pixels; += truncates toward zero, so components under 1
			// are lost.
			_pointerPosition.y += ( Math.sin( Math.PI / 180 * angle )* ( _touchingPoint.x/70 )/2 );
			_pointerPosition.x += ( Math.cos( Math.PI / 180 * angle )* ( _touchingPoint.x/70 )/2 );
			if ( _pointerPosition.x > width - objectWidth ) {
				_pointerPosition.x = width - objectWidth;
			}
			if ( _pointerPosition.x < 0 ) {
				_pointerPosition.x = 0;
			}
			if ( _pointerPosition.y > MainGamePanel.minHeight ) {
				_pointerPosition.y = MainGamePanel.minHeight;
			}
			if ( _pointerPosition.y < 0 ) {
				_pointerPosition.y = 0;
			}
		} else if(!_dragging){
			sounds.setRate(stream, 1.0f);
			_touchingPoint.x = (int)initx;
			_touchingPoint.y = (int)inity;
		}
	}
}
