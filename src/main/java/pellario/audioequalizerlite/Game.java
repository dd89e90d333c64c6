/*
 * Shows a live audio spectrum: a worker thread reads microphone samples, hands each block to a
 * native FFT that writes into GV.shortSpectrum, and posts a redraw of the display view to the UI
 * thread. State is shared through GV's static fields (screen size, background, volume, test tone
 * table, spectrum, and gameInstance pointing back here) and through the volatile running flag.
 * initFFT must run before the worker starts. onPause clears running so the worker stops and
 * releases its recorder, and onResume waits for that thread before starting a new one. The options
 * menu opens settings, a store search or a share sheet.
 */
package pellario.audioequalizerlite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;


public class Game extends Activity {


	public GV appState;

	private AdView adview1; 
	public DisplayClass displayClassObject;
	public TextView volumeTop;
	public TextView volumeMiddle;
	public TextView countDown;
	public ImageView backgroundImage;
	public FrameLayout gameFrame;
	public Display disp;
	
	public Handler handler;

	public CountDownTimer countDownTimer;

	public Thread thread;
	/**
	 * Worker loop flag: 1 keeps reading, 0 (set by onPause) ends the loop; volatile because the UI
	 * thread writes it while the worker polls it.
	 */
	public volatile int running = 1;
	public int frequency;
	public int channelConfiguration;
	public int bufferSize;
	public AudioRecord recordInstance;
	/**
	 * Sized to bufferSize shorts in onCreate; the worker thread overwrites it on every read.
	 */
	public short[] tempBuffer;
	
	public ShortBuffer fftIn ;
	public ShortBuffer fftOut;
	public FloatBuffer samplesBuffer;
	public FloatBuffer spectrum;
	
	/**
	 * Single-precision approximation, used only to build omega for the test tone.
	 */
	float pi = 3.141592F;
	
	public static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
		           |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		disp = wm.getDefaultDisplay();
		// The screen size is stored in GV's static fields rather than on this instance;
		// onConfigurationChanged refreshes them.
		GV.displayWidth = disp.getWidth();
		GV.displayHeight = disp.getHeight();

		setContentView(R.layout.visualize);

		displayClassObject = (DisplayClass) findViewById(R.id.clock1);
		volumeTop = (TextView) findViewById(R.id.volumeTop);
		volumeMiddle = (TextView) findViewById(R.id.volumeMiddle);
		countDown = (TextView) findViewById(R.id.countDown);
		backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
		gameFrame = (FrameLayout) findViewById(R.id.gameFrame);
		// Casting throws ClassCastException unless the application object is a GV.
		appState = ((GV) getApplicationContext());
		adview1 = (AdView) findViewById(R.id.adMobAd);
		adview1.setVisibility(View.VISIBLE);
		// Static handle used by resetPreferences and doUpdateGUI to reach this activity's views.
		GV.gameInstance = this;

	    int i;
		// time step of one sample at 22050 Hz
		float dt = 4.5351473e-05F;
		// Angular frequency of the test tone; with dt from the line above, one cycle spans about
		// 22050 / 2756 ≈ 8 samples.
		float omega = 2.0F * pi * 2756.0F;
        float t = 0;
		// fill the test tone table with a sine wave
		for(i = 0; i < 2048; i++){

			// Scaling by 32767 keeps the sine between -32767 and 32767, inside the short range, so
			// the cast cannot wrap.
			GV.shortSamples[i] = (short) (32767.0F*(float) Math.sin(omega*t));
			t += dt;
        }

		// Prepares the native FFT for 1024-point transforms, the same size the worker later passes
		// to doFFTClip; it must run before the thread starts.
		initFFT(1024);
		frequency = 44100;
		channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	    // getMinBufferSize returns a byte count, or a negative error code; here the result is used
	    // as a count of shorts.
	    bufferSize = AudioRecord.getMinBufferSize(frequency,
				channelConfiguration, audioEncoding);
	    // Clamps to at least 2048, which also replaces a negative error code; for example a result
	    // of 1600 becomes 2048.
	    if (bufferSize < 2048) {
	    	bufferSize = 2048;
	    }
	    
		tempBuffer =  new short[bufferSize];
		
		// Default for any GV.background outside 0..19, which matches no case in the switch below.
		backgroundImage.setBackgroundResource(R.drawable.background10);

		// Case n selects drawable background(n+1), so 0 shows background1 and 19 shows
		// background20.
		switch (GV.background) {
		case 0:
			backgroundImage.setBackgroundResource(R.drawable.background1);
			break;
		case 1:
			backgroundImage.setBackgroundResource(R.drawable.background2);
			break;
		case 2:
			backgroundImage.setBackgroundResource(R.drawable.background3);
			break;
		case 3:
			backgroundImage.setBackgroundResource(R.drawable.background4);
			break;
		case 4:
			backgroundImage.setBackgroundResource(R.drawable.background5);
			break;
		case 5:
			backgroundImage.setBackgroundResource(R.drawable.background6);
			break;
		case 6:
			backgroundImage.setBackgroundResource(R.drawable.background7);
			break;
		case 7:
			backgroundImage.setBackgroundResource(R.drawable.background8);
			break;
		case 8:
			backgroundImage.setBackgroundResource(R.drawable.background9);
			break;
		case 9:
			backgroundImage.setBackgroundResource(R.drawable.background10);
			break;
		case 10:
			backgroundImage.setBackgroundResource(R.drawable.background11);
			break;
		case 11:
			backgroundImage.setBackgroundResource(R.drawable.background12);
			break;
		case 12:
			backgroundImage.setBackgroundResource(R.drawable.background13);
			break;
		case 13:
			backgroundImage.setBackgroundResource(R.drawable.background14);
			break;
		case 14:
			backgroundImage.setBackgroundResource(R.drawable.background15);
			break;
		case 15:
			backgroundImage.setBackgroundResource(R.drawable.background16);
			break;
		case 16:
			backgroundImage.setBackgroundResource(R.drawable.background17);
			break;
		case 17:
			backgroundImage.setBackgroundResource(R.drawable.background18);
			break;
		case 18:
			backgroundImage.setBackgroundResource(R.drawable.background19);
			break;
		case 19:
			backgroundImage.setBackgroundResource(R.drawable.background20);
			break;
		}

		// Sets the scale labels from GV.volume; the views were found above, so this must come
		// after setContentView.
		updateText();

		// 15-second countdown with one tick per second; each tick shows whole seconds left, so
		// 14600 ms remaining displays "14".
		countDownTimer = new CountDownTimer(15000, 1000) {
			public void onTick(long millisUntilFinished) {
				countDown.setText(Integer
						.toString((int) (millisUntilFinished / 1000)));
			}

			public void onFinish() {
				// When the countdown ends, the settings go back to their defaults and the label is
				// cleared.
				resetPreferences();

				countDown.setText("");
			}
		};

		// Created on the UI thread, so runnables the worker posts through it run on the UI thread.
		handler = new Handler();
        thread = new Thread(null, doBackgroundThreadProcessing, "Background");
        thread.start();
	}

	/**
	 * Restores default settings in GV and refreshes the digits, labels and background. It works
	 * through GV.gameInstance, not this, so it acts on whichever Game instance registered last.
	 * Since background is forced to 19, the switch always picks background20.
	 */
	public void resetPreferences() {

		GV.background = 19;
		GV.volume = 1;
		GV.bins = 50;
		GV.displayType = 0;
		GV.backgroundType = 1;
		GV.shadowFeature = 0;
		GV.shadowColor = 19;
		GV.backgroundHiding = 1;

		GV.gameInstance.displayClassObject.initTransDigit();
		GV.gameInstance.updateText();
		
		switch (GV.background) {
		case 0:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background1);
			break;
		case 1:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background2);
			break;
		case 2:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background3);
			break;
		case 3:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background4);
			break;
		case 4:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background5);
			break;
		case 5:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background6);
			break;
		case 6:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background7);
			break;
		case 7:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background8);
			break;
		case 8:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background9);
			break;
		case 9:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background10);
			break;
		case 10:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background11);
			break;
		case 11:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background12);
			break;
		case 12:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background13);
			break;
		case 13:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background14);
			break;
		case 14:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background15);
			break;
		case 15:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background16);
			break;
		case 16:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background17);
			break;
		case 17:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background18);
			break;
		case 18:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background19);
			break;
		case 19:
			GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background20);
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only signals the worker; the recorder is stopped and released on the worker thread once
		// its current read and FFT finish.
		running = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// running starts at 1 and onCreate has already started a thread, so the first onResume
		// after creation must not start a second recorder. After a pause, the old thread must end
		// first, or it carries on beside the new one with the same recorder field.
		if (running == 0) { 
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
			// The flag is set back to 1 before the new thread starts, otherwise its loop would
			// exit at once.
			running = 1;
			handler = new Handler();
	        thread = new Thread(null, doBackgroundThreadProcessing, "Background");
	        thread.start();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		disp = wm.getDefaultDisplay();
		GV.displayWidth = disp.getWidth();
		GV.displayHeight = disp.getHeight();
	}
	
	private Runnable doBackgroundThreadProcessing = new Runnable() {
        public void run() {
        	// The recorder is created on the worker thread and recreated on every restart, so each
        	// thread owns its own instance until it releases it.
        	recordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC,
    				frequency, channelConfiguration, audioEncoding,
    				bufferSize);

    		recordInstance.startRecording();
    		
        	while (running == 1){
				Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);


    			// Blocks until up to bufferSize samples are read into tempBuffer, which paces the
    			// loop at the recording rate.
    			recordInstance.read(tempBuffer, 0, bufferSize);
    			
    		    // Transforms the first 1024 samples of the block; the native code fills
    		    // GV.shortSpectrum, which the display view reads when it redraws.
    		    doFFTClip(1024, tempBuffer, GV.shortSpectrum);
		        
            // Requests one redraw per processed block.
            backgroundThreadProcessing();
            }
        	// Reached only after running becomes 0; stop and release free the microphone for the
        	// next thread that onResume starts.
        	recordInstance.stop();
    		recordInstance.release();
    		Log.i("just released recordInstance", "Measure Me Width ");
        }
    };

    	    	
	
	/**
	 * invalidate must be called on the UI thread, so this runnable is posted through handler
	 * instead of being run by the worker.
	 */
	private Runnable doUpdateGUI = new Runnable() {
	    public void run() {
	    	GV.gameInstance.displayClassObject.invalidate();
	    }
	};
	
	private void backgroundThreadProcessing() {
	    handler.post(doUpdateGUI);
	}
	
	public FloatBuffer allocateFloatBuffer( int numSamples, int numChannels )
    {
		// Four bytes per float, so 1024 samples × 2 channels gives 8192 bytes; it is direct and in
		// native byte order so native code can read it in place.
		ByteBuffer floatBuffer = ByteBuffer.allocateDirect( numSamples * numChannels * 4 );
		floatBuffer.order( ByteOrder.nativeOrder( ) );
    	return( floatBuffer.asFloatBuffer( ) );
    }
	public ShortBuffer allocateShortBuffer( int numSamples, int numChannels )
    {
		// Two bytes per short, so 1024 samples × 1 channel gives 2048 bytes, also direct and in
		// native order.
		ByteBuffer shortBuffer = ByteBuffer.allocateDirect( numSamples * numChannels * 2 );
		shortBuffer.order( ByteOrder.nativeOrder( ) );
    	return( shortBuffer.asShortBuffer( ) );
    }

	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		super.onMenuOpened(featureId, menu);

		// Returning true lets the menu open.
		return true;
	}
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu_default, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Stays false for any item ID not handled below, so the result reports whether the
		// selection was consumed.
		boolean flag = false;
		switch (item.getItemId()) {
		case R.id.settings:
			startActivity(new Intent(this,EditPreferences.class));
			flag = true;
			break;
		case R.id.otherApps:
			String myString = "market://search?q=pub:SamplePublisher";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myString));
			// Without a store app the exception is swallowed, as for sharing below.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
			}
			flag = true;
			break;
		case R.id.shareWithFriends:
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_SUBJECT, "Cool Android App - Audio Equalizer");
			i.putExtra(Intent.EXTRA_TEXT   , "I found this cool app called Audio Equalizer. Check it out in the android market!");
			// This MIME type limits the chooser to email-capable apps.
			i.setType("message/rfc822");
			try {
            	startActivity(i);
            } catch (ActivityNotFoundException ex) {
            }
			flag = true;
			break;
		}
		return flag;
		}

	/**
	 * Volumes 0 to 10 set the top label to volume × 10 and the middle label to volume × 5 (volume
	 * 3 shows "30" and "15"); any other value leaves both labels unchanged.
	 */
	public void updateText() {

		if (GV.volume == 0) {

			volumeTop.setText("0");
			volumeMiddle.setText("0");
		}
		if (GV.volume == 1) {
			volumeTop.setText("10");
			volumeMiddle.setText("5");
		}

		if (GV.volume == 2) {
			volumeTop.setText("20");
			volumeMiddle.setText("10");
		}

		if (GV.volume == 3) {
			volumeTop.setText("30");
			volumeMiddle.setText("15");
		}

		if (GV.volume == 4) {
			volumeTop.setText("40");
			volumeMiddle.setText("20");
		}

		if (GV.volume == 5) {
			volumeTop.setText("50");
			volumeMiddle.setText("25");
		}

		if (GV.volume == 6) {
			volumeTop.setText("60");
			volumeMiddle.setText("30");
		}

		if (GV.volume == 7) {
			volumeTop.setText("70");
			volumeMiddle.setText("35");
		}

		if (GV.volume == 8) {
			volumeTop.setText("80");
			volumeMiddle.setText("40");
		}

		if (GV.volume == 9) {
			volumeTop.setText("90");
			volumeMiddle.setText("45");
		}

		if (GV.volume == 10) {
			volumeTop.setText("100");
			volumeMiddle.setText("50");
		}	
	}
	
	 /**
	  * These are implemented in the native library loaded by the static block; calling one before
	  * that library loads throws UnsatisfiedLinkError.
	  */
	 private native void cleanupFFT();
	 private native void initFFT(int size);
	 private native void doFFT(int size, short[] rawReal, short[] shortSpectrum);
	 private native void doFFTOverlapSeven(int size, short[] rawReal, short[] shortSpectrum);
	 private native void doFFTOverlapThree(int size, short[] rawReal, short[] shortSpectrum);
	 private native void doFFTClip(int size, short[] rawReal, short[] shortSpectrum);
	 private native void nativeSpectrum(int size, FloatBuffer FByteBuffer, FloatBuffer FByteBufferOut);
	
	
	static {
		// Runs once when the class loads, before onCreate can call initFFT; if the library is
		// missing, loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("audioequalizerlite");
	}
}
