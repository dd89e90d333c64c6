/*
 * Holds the whole app's settings, view references and audio buffers in static fields that the
 * activities read and write directly. onCreate loads the saved settings once per process, before
 * any activity starts.
 */
package pellario.audioequalizerlite;

import android.app.Application;
import android.content.SharedPreferences;

public class GV extends Application {

    public static int background;
    public static int shadowColor;
    public static int volume;
    public static int bins;
    public static int displayType; // 0 = bars

    public static int backgroundType;
    public static int shadowFeature;
    public static int backgroundHiding;

    public static int displayWidth;
    public static int displayHeight;
    public static int equalizeWidth;
    public static int equalizeHeight;

    public static float[] dataPoints = new float[2048];

    public static DisplayClass displayInstance;

    public static Game gameInstance;
    public static EditPreferences preferencesInstance;

    public static int fftLength = 4096;
    public static int recordLength = 4096;
    public static float sp[] = new float[1025]; // the spectrum
    public static short re[] = new short[1025]; // the amplitudes of each frequency
    public static float samples[] = new float[2048];
    public static short[] shortSamples = new short[fftLength];
    /**
     * Has 4096 / 4 = 1024 entries, a quarter of fftLength.
     */
    public static short[] shortSpectrum = new short[fftLength / 4];


    @Override
    public void onCreate() {

        loadPrefs();

    }

    public void loadPrefs() {

        // Reads the private preferences file; any key that is missing falls back to the default
        // given beside it.
        SharedPreferences myPrefs = getSharedPreferences(
                "myPrefs", MODE_PRIVATE);
        // Index 19 is the last gallery item; the other defaults are volume 1, 50 bins and image
        // backgrounds.
        background = myPrefs.getInt("background", 19);
        volume = myPrefs.getInt("volume", 1);
        bins = myPrefs.getInt("bins", 50);
        displayType = myPrefs.getInt("displayType", 0);
        backgroundType = myPrefs.getInt("backgroundType", 1);
        shadowFeature = myPrefs.getInt("shadowFeature", 0);
        shadowColor = myPrefs.getInt("shadowColor", 19);
        backgroundHiding = myPrefs.getInt("backgroundHiding", 1);
    }

}
