package pellario.audioequalizerlite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

/**
 * Entry screen: stores the display size in GV and opens either the visualizer or an external page,
 * depending on which button is pressed.
 */
public class AudioEqualizerLite extends Activity {
	// The ImageButtons
	public ImageButton 	apps, visualize, facebook, webpage;
	
	// Start Another Activity to processing the Musics
	public Intent visualizer;
	
	// for referencing the Global Variables
	public GV appState;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //remove title so we have full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //sets fullscreen without status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        //set global variables to display width and height
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		// This must be set before the Game activity starts, because DisplayClass sizes its bitmap
		// from these values.
		GV.displayWidth = disp.getWidth();
		GV.displayHeight = disp.getHeight();  
        
        //set xml file to use
        setContentView(R.layout.main);
        
        // connect to the ImageButtons
        apps = (ImageButton)findViewById(R.id.apps);
        // findViewById returns null if the layout lacks this id, so setOnClickListener would then
        // throw.
        apps.setOnClickListener(appsClick);
        visualize = (ImageButton)findViewById(R.id.visualize);
        visualize.setOnClickListener(visualizeClick);
        facebook = (ImageButton)findViewById(R.id.facebook);
        facebook.setOnClickListener(facebookClick);
        webpage = (ImageButton)findViewById(R.id.webpage);
        webpage.setOnClickListener(webpageClick);
        
        // Built once here and reused for every tap, so each visualize click launches a new Game
        // with the same intent.
        visualizer = new Intent(this, Game.class);
        // This cast only works if the manifest names GV as the application class.
        appState = ((GV)getApplicationContext());
    }
    
    public OnClickListener appsClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The market: scheme needs an app that handles it. If none is installed, the tap does
			// nothing.
			String myString = "market://search?q=pub:SampleStudio";
			Intent intent = new Intent(Intent.ACTION_VIEW, 
			Uri.parse(myString));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
			}
		}
	};
    
    public OnClickListener visualizeClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	startActivity(visualizer);
        }
    };
    
    public OnClickListener facebookClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	Uri uri_f = Uri.parse("http://www.facebook.com/pages/SampleStudio/100000000000000");
        	Intent intent = new Intent(Intent.ACTION_VIEW, uri_f);
        	startActivity(intent);
        }
    };
    
    public OnClickListener webpageClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
			Uri uri = Uri.parse("http://www.samplestudio.example");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);
        }
    };
}
