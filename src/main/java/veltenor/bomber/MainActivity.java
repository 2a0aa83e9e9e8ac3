package veltenor.bomber;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Game screen. It plays the level chosen on the level select screen, which stored it as
 * "selectedlevel", and finishes back to it when the level ends.
 */
public class MainActivity extends Activity {

	MainGamePanel panel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		int level = getSharedPreferences(UserStart.PREFS_NAME, MODE_PRIVATE).getInt("selectedlevel", 1);
		panel = new MainGamePanel(this, level);
		setContentView(panel);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		panel.sounds.autoPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		panel.sounds.autoResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		panel.sounds.release();
	}
}
