package pellario.audioequalizerlite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {
	
	AnimationDrawable animation;
	public Handler loadAnimationHandler;
	public Thread loadAnimationThread;
	public Handler loadDataHandler;
	public Thread loadDataThread;
	public Intent introIntent;
	public int timeCounter=0;
	public volatile boolean running=true;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	//Hide notification bar and titlebar
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        View splashView = findViewById(R.id.splash);
        splashView.setBackgroundResource(R.anim.splash_anim);
        animation = (AnimationDrawable)splashView.getBackground();
        // Handlers created here bind to the main thread, so anything posted to them runs on the UI
        // thread.
        loadAnimationHandler = new Handler();
        loadAnimationThread=new Thread(null,doAnimationThread,"Background");
        loadDataHandler = new Handler();
        loadDataThread=new Thread(null,doDataThread,"Background");
        introIntent=new Intent(this,AudioEqualizerLite.class);
        loadAnimationThread.start();
    }
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d("test","onPause called from Splash.java");
		// Clearing the flag ends the data loop, so leaving the splash early never opens the main
		// activity. onResume starts the loop again.
		running=false;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The first resume finds the loop not yet started. After a pause, the old loop ends before
		// a new one carries on the count, unless it has already opened the main activity.
		if(!running)
		{
			try 
			{ 
				loadDataThread.join(); 
			} 
			catch (InterruptedException e) 
			{ }
			if(!isFinishing())
			{
				running=true;
				loadDataThread=new Thread(null,doDataThread,"Background");
				loadDataThread.start();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	}
	
	//start the splash screen animation
	private Runnable doAnimationThread=new Runnable(){
		public void run()
		{
			doAnimationThreadHandler();
		}
	};
	
	private Runnable startDataThread=new Runnable(){
		public void run()
		{
			// Posting this through the handler means the data thread is started from the main
			// thread rather than the animation thread.
			loadDataThread.start();
		}
	};
	
	private Runnable startAnimation=new Runnable(){
		public void run()
		{
			animation.start();
		}
	};
	
	private Runnable doDataThread=new Runnable(){
		@Override
		public void run()
		{
			while(running)//perform this until duration is achieved
			{
				// Each pass sleeps 200ms, so reaching 7 takes about 1.4 seconds before the main
				// activity opens.
				timeCounter++;
				//sleep for 200ms
				try 
		        { 
		            Thread.sleep(200); 
		        } 
				catch (InterruptedException e) 
				{ }
				// start() is posted to the main thread on every pass.
				loadDataHandler.post(startAnimation);
				if(timeCounter==7)//after splashes show the Main activity
				{
					running=false;
					finish();
					startActivity(introIntent);
				}
			}
		}
	};
	
	private void doAnimationThreadHandler()
	{
		loadAnimationHandler.post(startDataThread);
	}
	
}
