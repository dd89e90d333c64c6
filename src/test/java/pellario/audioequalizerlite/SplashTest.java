/*
 * Checks the launcher path. Splash must be the manifest's launch activity and show an animated
 * background. After a delay run by its own data thread, it must start the main screen and finish,
 * but not while paused. Timing uses real sleeps and joins because the delay runs off the main
 * looper, while the posted start of the thread and of the animation need the looper idled.
 */
package pellario.audioequalizerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher activity Splash shows its animation, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts the app the way the launcher does: its MAIN/LAUNCHER intent from the manifest. */
    private ActivityController<Splash> launch() throws Exception {
        // The launch intent is read from the package manager, so the manifest's launcher entry is
        // what gets tested rather than a class named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("pellario.audioequalizerlite");
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        assertEquals(Splash.class, launcher);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).setup();
        assertTrue(controller.get().findViewById(R.id.splash).getBackground() instanceof AnimationDrawable);
        // GV, the Application, loaded the settings' defaults before any screen.
        assertEquals(50, GV.bins);
        assertEquals(19, GV.background);
        return controller;
    }

    @Test
    public void opensTheMainScreenAfterAboutOneAndAHalfSeconds() throws Exception {
        Splash splash = launch().get();
        shadowOf(Looper.getMainLooper()).idle(); // the posted runnable starts the data thread
        // After 900 ms of real time no activity may have started yet; the join then waits up to
        // three seconds for the thread that starts it.
        Thread.sleep(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        splash.loadDataThread.join(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AudioEqualizerLite.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // the animation starts on the main thread
        assertTrue(splash.animation.isRunning());
    }

    @Test
    public void opensNothingWhilePausedAndCarriesOnWhenResumed() throws Exception {
        ActivityController<Splash> controller = launch();
        Splash splash = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing 300 ms into the delay means the thread must end without starting the main screen
        // or finishing Splash.
        Thread.sleep(300);
        controller.pause();
        splash.loadDataThread.join(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());

        // Resume starts the wait again, and this time the main screen opens.
        controller.resume();
        splash.loadDataThread.join(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AudioEqualizerLite.class.getName(), next.getComponent().getClassName());
    }
}
