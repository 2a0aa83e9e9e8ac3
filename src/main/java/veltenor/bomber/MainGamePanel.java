package veltenor.bomber;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game: santa flies where the pad steers him and drops presents on the level's factories and
 * tanks. A thread runs the frames while the surface exists; the level ends when every target is
 * hit or the presents are gone, and its stars are stored for the level select screen.
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback 
{
	// The art is laid out for a screen of this size; RATIO_X and RATIO_Y scale it to the real one.
	private static final double ART_WIDTH = 800;
	private static final double ART_HEIGHT = 480;
	private static final int FRAME_TIME = 30;

	public static Bitmap presentButton, santaBitmap, dropBitmap;
	public static double RATIO_X, RATIO_Y;
	public static int minHeight;
	public static int sDrop;
	public static Drop drop, santa, mis, expl;
	static int presents;

	SoundPool sounds;
	private int sEngine;
	private int level;
	private Bitmap padBitmap, controlerBitmap, factoryBitmap, factoryHitBitmap, tankBitmap, explBitmap, misBitmap;
	GameControls gameControls;
	Controls pad;
	List<Factory> factories = new ArrayList<Factory>();
	List<Tank> tanks = new ArrayList<Tank>();
	private int tankSpeed, fallSpeed;
	private boolean ended;
	private Paint textPaint = new Paint();
	private Thread thread;
	private volatile boolean running;

	public MainGamePanel(Context context, int level) {
		super(context);
		this.level = level;
		getHolder().addCallback(this);
		
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sEngine = sounds.load(context, R.raw.engine, 1);
		sDrop = sounds.load(context, R.raw.drop, 1);
		
		presentButton = BitmapFactory.decodeResource(getResources(), R.drawable.presentbutton);
		santaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.santa);
		dropBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.present);
		padBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pad);
		controlerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.controller);
		factoryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.factory);
		factoryHitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.factoryhit);
		tankBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tank);
		explBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.explosion);
		misBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.miss);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(32);
	}
	
	public static void removeOnePresent() {
		presents--;
	}
	
	/**
	 * Lays the level out for the panel's size: santa and the pad, then one factory more every
	 * second level and one tank more every other, on the ground right of the present button.
	 */
	private void startLevel() {
		int width = getWidth();
		int height = getHeight();
		RATIO_X = width / ART_WIDTH;
		RATIO_Y = height / ART_HEIGHT;
		// santa flies no lower than the top of the factories standing on the ground.
		minHeight = height - (int) ( ( factoryBitmap.getHeight() + santaBitmap.getHeight() ) * RATIO_Y );
		tankSpeed = Math.max( 1, (int) ( 2 * RATIO_X ) );
		fallSpeed = Math.max( 1, (int) ( 6 * RATIO_Y ) );
		drop = null;
		mis = null;
		expl = null;
		
		gameControls = new GameControls( width, height, (int) ( santaBitmap.getWidth() * RATIO_X ), (int) ( santaBitmap.getHeight() * RATIO_Y ), sounds, sEngine );
		setOnTouchListener(gameControls);
		santa = new Drop( santaBitmap, gameControls._pointerPosition.x, gameControls._pointerPosition.y, RATIO_X, RATIO_Y, 1, 1 );
		pad = new Controls( padBitmap, controlerBitmap, (int) ( gameControls.initx - padBitmap.getWidth() * RATIO_X / 2 ), (int) ( gameControls.inity - padBitmap.getHeight() * RATIO_Y / 2 ), RATIO_X, RATIO_Y, 1, 1 );
		
		int left = (int) ( presentButton.getWidth() * RATIO_X );
		int factoryCount = 1 + level / 2;
		int tankCount = ( level + 1 ) / 2;
		for ( int i = 0; i < factoryCount; i++ ) {
			factories.add( new Factory( factoryBitmap, left + ( width - left ) * i / factoryCount, height - (int) ( factoryBitmap.getHeight() * RATIO_Y ), RATIO_X, RATIO_Y, 1, 1, 0, height ) );
		}
		for ( int i = 0; i < tankCount; i++ ) {
			tanks.add( new Tank( tankBitmap, width * ( i + 1 ) / tankCount, height - (int) ( tankBitmap.getHeight() * RATIO_Y ), RATIO_X, RATIO_Y, 1, 1, 0, height ) );
		}
		presents = factoryCount + tankCount + 2;
	}
	
	/**
	 * One frame: santa follows the pad, the tanks drive, a falling present hits or misses, and the
	 * level ends once every target is hit or the last present has landed.
	 */
	void update() {
		gameControls.update(null);
		santa.setX( gameControls._pointerPosition.x );
		santa.setY( gameControls._pointerPosition.y );
		// The pad compares the touch with the middle of its own, unscaled bitmap.
		pad.inputControls( (int) ( ( gameControls._touchingPoint.x - pad.getX() ) / RATIO_X ), (int) ( ( gameControls._touchingPoint.y - pad.getY() ) / RATIO_Y ) );
		
		int hits = 0;
		for ( Factory factory : factories ) {
			if ( factory.hit ) hits++;
		}
		for ( Tank tank : tanks ) {
			// A tank that leaves on the left comes round again from the right.
			tank.setX( tank.getX() - tankSpeed );
			if ( tank.getX() + tank.spriteWidth * RATIO_X < 0 ) {
				tank.setX( getWidth() );
			}
			if ( !tank.getVisible() ) hits++;
		}
		if ( drop != null ) {
			fall();
		}
		
		int targets = factories.size() + tanks.size();
		if ( !ended && ( hits == targets || ( presents <= 0 && drop == null ) ) ) {
			ended = true;
			getContext().getSharedPreferences(UserStart.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("level" + level, 3 * hits / targets).commit();
			( (Activity) getContext() ).finish();
		}
	}
	
	private void fall() {
		drop.setY( drop.getY() + fallSpeed );
		Rect present = bounds( drop.getX(), drop.getY(), drop.spriteWidth, drop.spriteHeight );
		for ( Factory factory : factories ) {
			if ( !factory.hit && Rect.intersects( present, bounds( factory.getX(), factory.getY(), factory.spriteWidth, factory.spriteHeight ) ) ) {
				factory.hit = true;
				explode( factory.getX(), factory.getY() );
				return;
			}
		}
		for ( Tank tank : tanks ) {
			if ( tank.getVisible() && Rect.intersects( present, bounds( tank.getX(), tank.getY(), tank.spriteWidth, tank.spriteHeight ) ) ) {
				tank.setVisible(false);
				explode( tank.getX(), tank.getY() );
				return;
			}
		}
		if ( present.bottom >= getHeight() ) {
			mis = new Drop( misBitmap, drop.getX(), getHeight() - (int) ( misBitmap.getHeight() * RATIO_Y ), RATIO_X, RATIO_Y, 1, 1 );
			drop = null;
		}
	}
	
	private void explode( int x, int y ) {
		expl = new Drop( explBitmap, x, y, RATIO_X, RATIO_Y, 1, 1 );
		drop = null;
	}
	
	private static Rect bounds( int x, int y, int width, int height ) {
		return new Rect( x, y, x + (int) ( width * RATIO_X ), y + (int) ( height * RATIO_Y ) );
	}
	
	void render( Canvas canvas ) {
		canvas.drawColor( Color.rgb( 135, 206, 235 ) );
		for ( Factory factory : factories ) {
			if ( factory.hit ) {
				canvas.drawBitmap( factoryHitBitmap, null, bounds( factory.getX(), factory.getY(), factory.spriteWidth, factory.spriteHeight ), null );
			} else {
				factory.draw(canvas);
			}
		}
		for ( Tank tank : tanks ) {
			tank.draw(canvas);
		}
		if ( drop != null ) drop.draw(canvas);
		if ( mis != null ) mis.draw(canvas);
		if ( expl != null ) expl.draw(canvas);
		santa.draw(canvas);
		pad.draw(canvas);
		Rect button = bounds( 0, getHeight() - (int) ( presentButton.getHeight() * RATIO_Y ), presentButton.getWidth(), presentButton.getHeight() );
		canvas.drawBitmap( presentButton, null, button, null );
		canvas.drawText( String.valueOf(presents), button.right + 10, getHeight() - 10, textPaint );
	}
	
	// Touches change the game's state, so they wait for the frame being drawn.
	@Override
	public boolean dispatchTouchEvent( MotionEvent event ) {
		synchronized (getHolder()) {
			return super.dispatchTouchEvent(event);
		}
	}
	
	@Override
	public void surfaceCreated( final SurfaceHolder holder ) {
		// Coming back to the screen goes on with the level already laid out.
		if ( gameControls == null ) {
			startLevel();
		}
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while ( running ) {
					Canvas canvas = holder.lockCanvas();
					if ( canvas != null ) {
						synchronized (holder) {
							update();
							render(canvas);
						}
						holder.unlockCanvasAndPost(canvas);
					}
					try {
						Thread.sleep(FRAME_TIME);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		thread.start();
	}

	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) {
	}

	@Override
	public void surfaceDestroyed( SurfaceHolder holder ) {
		running = false;
		thread.interrupt();
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}
}
