/*
 * Runs the level-select screen: it plays looping background music, shows twelve level tiles whose
 * images and clickability come from per-level values in the "SET" preferences, and opens
 * MainActivity for the tile the user taps. On each start, checkLevels reads the stored values,
 * redraws the tiles with star overlays or locked images and sets the enableLevel flags. Only after
 * that does onStart attach click listeners, so the flags must be computed before the listeners are
 * wired. Tapping a tile fades it out and calls startGame, which stores the chosen level under
 * "selectedlevel" before launching the game screen. The lifecycle methods pause, resume and
 * finally release the single MediaPlayer created in onCreate. Three more images show credits or
 * open store pages, and a notice dialog appears on start until it is dismissed with its button.
 */
package veltenor.bomber;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class UserStart extends Activity {

	/**
	 * Preferences file that holds each level's stored value under "level1" to "level12" and the
	 * chosen level under "selectedlevel"; the separate "localPreferences" file only keeps the
	 * first-run flag.
	 */
	public static final String PREFS_NAME = "SET";
	/**
	 * Whether levels 2 to 12 may be started; level 1 has no flag. checkLevels sets each flag from
	 * the previous level's stored value, and onStart reads the flags when it decides which
	 * listeners to attach.
	 */
	boolean enableLevel2, enableLevel3, enableLevel4, enableLevel5, enableLevel6,
			enableLevel7, enableLevel8, enableLevel9, enableLevel10,
			enableLevel11, enableLevel12;
	/**
	 * One player serves the whole activity lifetime: it is created and started in onCreate, paused
	 * in onPause and onStop, restarted in onResume and released in onDestroy.
	 */
	MediaPlayer mPlayer;
	private int sMusic;
	/**
	 * Level tiles l1 to l12 in order, plus the credits image and two store-link images; all are
	 * looked up once in onCreate from the userstart layout.
	 */
	private ImageView l1, l2, l3, l4, l5, l6, l7, l8, l9, l10, l11, l12, imgCredits, imgRateUs, imgSD; 

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Each new instance starts with every flag false; they change only when onStart runs
	    // checkLevels.
	    enableLevel2 = false;
	    enableLevel3 = false;
	    enableLevel4 = false;
	    enableLevel5 = false;
	    enableLevel6 = false;
	    enableLevel7 = false;
	    enableLevel8 = false;
	    enableLevel9 = false;
	    enableLevel10 = false;
	    enableLevel11 = false;
	    enableLevel12 = false;
	    // Title removal has to come before setContentView, because window features cannot be
	    // requested once content is set.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(
	            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    setContentView(R.layout.userstart);
	    
	 // ***** Play Music *****
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The player is built from the application context and set to loop, so it keeps playing
		// until the lifecycle methods below pause or stop it; both channels play at 80% volume.
		mPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.music);
		mPlayer.setLooping(true);
		mPlayer.setVolume(0.8f, 0.8f);
		mPlayer.start();

		// These lookups must run after setContentView, since findViewById searches the layout it
		// installed.
		l1 = (ImageView) findViewById(R.id.level1);
		l2 = (ImageView) findViewById(R.id.level2);
		l3 = (ImageView) findViewById(R.id.level3);
		l4 = (ImageView) findViewById(R.id.level4);
		l5 = (ImageView) findViewById(R.id.level5);
		l6 = (ImageView) findViewById(R.id.level6);
		l7 = (ImageView) findViewById(R.id.level7);
		l8 = (ImageView) findViewById(R.id.level8);
		l9 = (ImageView) findViewById(R.id.level9);
		l10 = (ImageView) findViewById(R.id.level10);
		l11 = (ImageView) findViewById(R.id.level11);
		l12 = (ImageView) findViewById(R.id.level12);
		imgCredits = (ImageView) findViewById(R.id.credits);
		imgRateUs = (ImageView) findViewById(R.id.rateus);
		imgSD = (ImageView) findViewById(R.id.sd);
	  }

	@Override
	protected void onStart() {
	    super.onStart();
	    
	    // checkLevels must run before the listeners below are attached, because it sets the
	    // enableLevel flags they test. onStart runs again when the user returns from the game, so
	    // progress saved there shows up on return.
	    checkLevels();
	    	  
	    // Level 1 gets its listener unconditionally, so it is playable even with no saved
	    // progress.
	    l1.setOnClickListener(new View.OnClickListener() {
	  		
			@Override
			public void onClick(View arg0) {
				// Looks the tile up again before animating it; the fade-out starts and startGame
				// is called straight away, so the game screen opens without waiting for the
				// animation to end.
				l1 = (ImageView) findViewById(R.id.level1);
				Animation animationFadeOut = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fadeout);
				l1.startAnimation(animationFadeOut);
				startGame(1);
			}
	  	 });
	    // A later tile gets a listener only when its flag from checkLevels is true; the blocks for
	    // levels 3 to 12 follow the same pattern with their own flag and level number.
	    if(enableLevel2){
	    	l2.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l2 = (ImageView) findViewById(R.id.level2);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l2.startAnimation(animationFadeOut);
					startGame(2);
				}
		  	 });
	     }
		  	 
	    if(enableLevel3){
	    	l3.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l3 = (ImageView) findViewById(R.id.level3);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l3.startAnimation(animationFadeOut);
					startGame(3);
				}
		  	 });
	     }

	    if(enableLevel4){
	    	l4.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l4 = (ImageView) findViewById(R.id.level4);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l4.startAnimation(animationFadeOut);
					startGame(4);
				}
		  	 });
	     }

	    if(enableLevel5){
	    	l5.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l5 = (ImageView) findViewById(R.id.level5);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l5.startAnimation(animationFadeOut);
					startGame(5);
				}
		  	 });
	     }

	    if(enableLevel6){
	    	l6.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l6 = (ImageView) findViewById(R.id.level6);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l6.startAnimation(animationFadeOut);
					startGame(6);
				}
		  	 });
	     }

	    if(enableLevel7){
	    	l7.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l7 = (ImageView) findViewById(R.id.level7);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l7.startAnimation(animationFadeOut);
					startGame(7);
				}
		  	 });
	     }

	    if(enableLevel8){
	    	l8.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l8 = (ImageView) findViewById(R.id.level8);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l8.startAnimation(animationFadeOut);
					startGame(8);
				}
		  	 });
	     }

	    if(enableLevel9){
	    	l9.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l9 = (ImageView) findViewById(R.id.level9);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l9.startAnimation(animationFadeOut);
					startGame(9);
				}
		  	 });
	     }

	    if(enableLevel10){
	    	l10.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l10 = (ImageView) findViewById(R.id.level10);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l10.startAnimation(animationFadeOut);
					startGame(10);
				}
		  	 });
	     }

	    if(enableLevel11){
	    	l11.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l11 = (ImageView) findViewById(R.id.level11);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l11.startAnimation(animationFadeOut);
					startGame(11);
				}
		  	 });
	     }

	    if(enableLevel12){
	    	l12.setOnClickListener(new View.OnClickListener() {
		  		
				@Override
				public void onClick(View arg0) {
					l12 = (ImageView) findViewById(R.id.level12);
					Animation animationFadeOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadeout);
					l12.startAnimation(animationFadeOut);
					startGame(12);
				}
		  	 });
	     }

	    // Credits open in a dialog over this screen rather than in a new activity.
	    imgCredits.setOnClickListener(new View.OnClickListener() {
	  		
			@Override
			public void onClick(View arg0) {
				showCredits();
			}
	  	 });
	    
	    imgRateUs.setOnClickListener(new View.OnClickListener() {
	  		
			@Override
			public void onClick(View arg0) {
				// Opens a store listing through a market URI. FLAG_ACTIVITY_NEW_TASK is required
				// because the launch goes through the application context rather than this
				// Activity. If no installed app handles market URIs, startActivity throws
				// ActivityNotFoundException.
				Intent i = new Intent(Intent.ACTION_VIEW);
	            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            i.setData(Uri.parse("market://details?id=com.example.bomber"));
	            getApplicationContext().startActivity(i);
			}
	  	 });
	    
	    imgSD.setOnClickListener(new View.OnClickListener() {
	  		
			@Override
			public void onClick(View arg0) {
				// Same launch pattern as the rate button, pointing at a different store listing.
				Intent i = new Intent(Intent.ACTION_VIEW);
	            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            i.setData(Uri.parse("market://details?id=com.example.destroyer"));
	            getApplicationContext().startActivity(i);
			}
	  	 });
	    
        // The first-run flag lives in its own preferences file, apart from the level progress kept
        // in PREFS_NAME.
        final SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);

        // A missing key reads as true, so the notice appears on every start until the user taps
        // its button. Closing it another way, such as with Back, leaves the flag unset, and the
        // notice appears again on the next start.
        if (settings.getBoolean("isFirstRun", true)) {
    		new AlertDialog.Builder(this)
			.setTitle("Cookies")
	    	.setMessage("We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners")
			.setNeutralButton("Close message", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// commit writes synchronously, so the flag is stored by the time the handler
	            	// returns.
	            	settings.edit().putBoolean("isFirstRun", false).commit();
	            }
			})
		    .show();
        }

	}
	
	
	@Override
	protected void onPause() {
	    super.onPause();
		// Music pauses whenever this screen leaves the foreground, including while the game screen
		// it launched is open.
		mPlayer.pause();

	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
		// stop then release frees the player's resources. A new onCreate builds a fresh player,
		// since this one cannot play again after release.
		mPlayer.stop();
		mPlayer.release();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
		// Restarts the loop after any pause from onPause or onStop; on first launch the player is
		// already playing from onCreate.
		mPlayer.start();
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
		mPlayer.pause();

	}
	
	private void startGame(int level){
		
		// The chosen level goes into the same PREFS_NAME file that checkLevels reads. commit,
		// unlike apply, writes it synchronously, so the value is stored before the next screen
		// starts.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("selectedlevel", level);
		editor.commit();
		
		Intent intent = new Intent(this, MainActivity.class);
    	// Request code 1 tags the game launch. This activity stays underneath, and when the user
    	// comes back, onStart runs again and refreshes the tiles.
    	startActivityForResult(intent, 1);
    	
	}
	
	/**
	 * Reads each level's stored value and redraws the tiles. For level n, a qualifying value draws
	 * tile n unlocked, with a star overlay for values 1 to 3, gives tile n+1 its plain image and
	 * sets that tile's flag. A negative or missing value, read as -1, shows tile n+1's "h" image
	 * and clears its flag. Blocks run in level order, so block n+1 can replace the image that
	 * block n set for tile n+1.
	 */
	private void checkLevels(){
		
		Resources r = getResources();
    	// One array is reused for every tile. Each LayerDrawable built from it draws layers[0]
    	// (the tile image) under layers[1] (the star overlay), which is cleared for a tile without
    	// stars.
    	Drawable[] layers = new Drawable[2];
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    // Clears any fade-out still applied from the tap that opened the game, so the tiles look
	    // normal again on return.
	    l1.clearAnimation();l2.clearAnimation();l3.clearAnimation();l4.clearAnimation();l5.clearAnimation();l6.clearAnimation();l7.clearAnimation();l8.clearAnimation();l9.clearAnimation();l10.clearAnimation();l11.clearAnimation();l12.clearAnimation();
		
	    // -1 is the default for a level with no stored value, marking it as not yet played.
	    int level1 = settings.getInt("level1", -1);
	    int level2 = settings.getInt("level2", -1);
	    int level3 = settings.getInt("level3", -1);
	    int level4 = settings.getInt("level4", -1);
	    int level5 = settings.getInt("level5", -1);
	    int level6 = settings.getInt("level6", -1);
	    int level7 = settings.getInt("level7", -1);
	    int level8 = settings.getInt("level8", -1);
	    int level9 = settings.getInt("level9", -1);
	    int level10 = settings.getInt("level10", -1);
	    int level11 = settings.getInt("level11", -1);
	    int level12 = settings.getInt("level12", -1);
	    
	    // For level 1 the test needs a value above zero, so a stored 0 leaves level 2 locked; the
	    // later blocks unlock the next level at 0. Example: level1 = 2 draws l1 as the level1
	    // image with star2 over it, sets enableLevel2 and gives l2 its plain image.
	    if(level1>0){//l2 available
	    	l1.setImageResource(R.drawable.level1);
	    	enableLevel2 = true;
	    	l2.setImageResource(R.drawable.level2);
			// layers[1] is still null from the array's creation at this point, so a value outside
			// 1 to 3 draws no stars.
			layers[0] = r.getDrawable(R.drawable.level1);
			switch (level1) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			// setImageDrawable replaces the plain image that was set a few lines up.
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l1.setImageDrawable(layerDrawable);
	    }
	    else{
	    	l2.setImageResource(R.drawable.level2h);
	    	enableLevel2 = false;
	    }
	    	
	    // Example: level2 = 0 draws l2 with no star overlay, since no case matches and layers[1]
	    // stays null, yet it still unlocks level 3. level2 = -1 skips this block and shows level3h
	    // on l3.
	    if(level2>=0){//l3 available
	    	l2.setImageResource(R.drawable.level2);
	    	enableLevel3 = true;
	    	l3.setImageResource(R.drawable.level3);
			layers[0] = r.getDrawable(R.drawable.level2);
			// The reset is needed because the shared array still holds the previous tile's star
			// drawable; without it, a tile with 0 stars would show the earlier level's stars.
			layers[1] = null;
			switch (level2) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l2.setImageDrawable(layerDrawable);
	    }
	    else if(level2<0){
	    	l3.setImageResource(R.drawable.level3h);
	    	enableLevel3 = false;
	    }
	    
	    if(level3>=0){//l4 available
	    	l3.setImageResource(R.drawable.level3);
	    	enableLevel4 = true;
	    	l4.setImageResource(R.drawable.level4);
			layers[0] = r.getDrawable(R.drawable.level3);
			layers[1] = null;
			switch (level3) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l3.setImageDrawable(layerDrawable);
	    }
	    else if(level3<0){
	    	l4.setImageResource(R.drawable.level4h);
	    	enableLevel4 = false;
	    }

	    if(level4>=0){//l5 available
	    	l4.setImageResource(R.drawable.level4);
	    	enableLevel5 = true;
	    	l5.setImageResource(R.drawable.level5);
			layers[0] = r.getDrawable(R.drawable.level4);
			layers[1] = null;
			switch (level4) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l4.setImageDrawable(layerDrawable);
	    }
	    else if(level4<0){
	    	l5.setImageResource(R.drawable.level5h);
	    	enableLevel5 = false;
	    }
	    
	    if(level5>=0){//l6 available
	    	l5.setImageResource(R.drawable.level5);
	    	enableLevel6 = true;
	    	l6.setImageResource(R.drawable.level6);
			layers[0] = r.getDrawable(R.drawable.level5);
			layers[1] = null;
			switch (level5) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l5.setImageDrawable(layerDrawable);
	    }
	    else if(level5<0){
	    	l6.setImageResource(R.drawable.level6h);
	    	enableLevel6 = false;
	    }

	    if(level6>=0){//l7 available
	    	l6.setImageResource(R.drawable.level6);
	    	enableLevel7 = true;
	    	l7.setImageResource(R.drawable.level7);
			layers[0] = r.getDrawable(R.drawable.level6);
			layers[1] = null;
			switch (level6) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l6.setImageDrawable(layerDrawable);
	    }
	    else if(level6<0){
	    	l7.setImageResource(R.drawable.level7h);
	    	enableLevel7 = false;
	    }

	    if(level7>=0){//l8 available
	    	l7.setImageResource(R.drawable.level7);
	    	enableLevel8 = true;
	    	l8.setImageResource(R.drawable.level8);
			layers[0] = r.getDrawable(R.drawable.level7);
			layers[1] = null;
			switch (level7) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l7.setImageDrawable(layerDrawable);
	    }
	    else if(level7<0){
	    	l8.setImageResource(R.drawable.level8h);
	    	enableLevel8 = false;
	    }
	    
	    if(level8>=0){//l9 available
	    	l8.setImageResource(R.drawable.level8);
	    	enableLevel9 = true;
	    	l9.setImageResource(R.drawable.level9);
			layers[0] = r.getDrawable(R.drawable.level8);
			layers[1] = null;
			switch (level8) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l8.setImageDrawable(layerDrawable);
	    }
	    else if(level8<0){
	    	l9.setImageResource(R.drawable.level9h);
	    	enableLevel9 = false;
	    }

	    if(level9>=0){//l10 available
	    	l9.setImageResource(R.drawable.level9);
	    	enableLevel10 = true;
	    	l10.setImageResource(R.drawable.level10);
			layers[0] = r.getDrawable(R.drawable.level9);
			layers[1] = null;
			switch (level9) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l9.setImageDrawable(layerDrawable);
	    }
	    else if(level9<0){
	    	l10.setImageResource(R.drawable.level10h);
	    	enableLevel10 = false;
	    }
	    
	    if(level10>=0){//l11 available
	    	l10.setImageResource(R.drawable.level10);
	    	enableLevel11 = true;
	    	l11.setImageResource(R.drawable.level11);
			layers[0] = r.getDrawable(R.drawable.level10);
			layers[1] = null;
			switch (level10) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l10.setImageDrawable(layerDrawable);
	    }
	    else if(level10<0){
	    	l11.setImageResource(R.drawable.level11h);
	    	enableLevel11 = false;
	    }
	    
	    if(level11>=0){//l12 available
	    	l11.setImageResource(R.drawable.level11);
	    	enableLevel12 = true;
	    	l12.setImageResource(R.drawable.level12);
			layers[0] = r.getDrawable(R.drawable.level11);
			layers[1] = null;
			switch (level11) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l11.setImageDrawable(layerDrawable);
	    }
	    else if(level11<0){
	    	l12.setImageResource(R.drawable.level12h);
	    	enableLevel12 = false;
	    }

	    // Level 12 unlocks nothing further, so this block only draws its own tile and has no
	    // locked branch.
	    if(level12>=0){
	    	l12.setImageResource(R.drawable.level12);
			layers[0] = r.getDrawable(R.drawable.level12);
			layers[1] = null;
			switch (level12) {
			case 1:
				layers[1] = r.getDrawable(R.drawable.star1);
				break;
			case 2:
				layers[1] = r.getDrawable(R.drawable.star2);
				break;
			case 3:
				layers[1] = r.getDrawable(R.drawable.star3);
				break;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			l12.setImageDrawable(layerDrawable);
	    }
	    
	}
	
	/**
	 * Shows the credits text from the string resources in a cancelable dialog whose OK button just
	 * closes it.
	 */
	private void showCredits(){
		
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setMessage(R.string.credits);
        dlgAlert.setTitle("Credits");
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
        dlgAlert.setPositiveButton("Ok",
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
		
	}

}
