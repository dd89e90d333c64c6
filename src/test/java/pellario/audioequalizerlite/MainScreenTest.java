/*
 * Checks the main screen's buttons by the intents they start: visualize launches Game, and three
 * buttons open outside pages with ACTION_VIEW.
 */
package pellario.audioequalizerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's visualize button and its three outside pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void storesTheDisplaySizeAndVisualizeOpensGame() {
        // Zeroing first makes the positive check prove that creating the main screen measured and
        // stored the display size.
        GV.displayWidth = 0;
        GV.displayHeight = 0;
        AudioEqualizerLite main = Robolectric.buildActivity(AudioEqualizerLite.class).setup().get();
        assertTrue(GV.displayWidth > 0 && GV.displayHeight > 0);
        main.visualize.performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void outsidePageButtonsViewTheirPages() {
        AudioEqualizerLite main = Robolectric.buildActivity(AudioEqualizerLite.class).setup().get();
        String[][] pages = {
                {"apps", "market://search?q=pub:SampleStudio"},
                {"facebook", "http://www.facebook.com/pages/SampleStudio/100000000000000"},
                {"webpage", "http://www.samplestudio.example"},
        };
        for (String[] page : pages) {
            // Buttons are found by resource name so one table drives all three, and each assertion
            // carries the name so a failure shows which page broke.
            int id = main.getResources().getIdentifier(page[0], "id", main.getPackageName());
            main.findViewById(id).performClick();
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(page[0], Intent.ACTION_VIEW, sent.getAction());
            assertEquals(page[0], page[1], sent.getDataString());
        }
        // Once activity checking is on, the store link has no handler, and its click must still
        // not throw.
        shadowOf(main.getApplication()).checkActivities(true); // no store app
        main.apps.performClick();
    }
}
