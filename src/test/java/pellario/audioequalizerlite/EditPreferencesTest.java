/*
 * Drives the settings screen the way a user would, reached through Game's options menu, and checks
 * what it shows and what it writes into the static GV fields and the open Game. Each test starts
 * from a Game fed a 1 kHz tone and ends by pausing it and joining its recording thread.
 * openSettings repeats the menu path. changeAndContinue builds on it: it moves most controls and
 * presses Continue, so the dialog and countdown tests start from the same changed state.
 */
package pellario.audioequalizerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings screen, its dialog, the lite countdown and the gallery's menu. */
@RunWith(RobolectricTestRunner.class)
public class EditPreferencesTest {

    /**
     * Built fresh for each test in openGame and passed to Visualizer.close afterwards, so no
     * recording thread from one test runs on into the next.
     */
    private ActivityController<Game> controller;
    private Game game;

    @Before
    public void openGame() {
        // The tone source is installed before Game opens, so the first reads Game makes already
        // get the tone.
        Visualizer.feedTone(1000, 10000);
        controller = Visualizer.open();
        game = controller.get();
    }

    @After
    public void stopGame() throws InterruptedException {
        Visualizer.close(controller);
    }

    /** Opens the settings from Game's menu, as the app does. */
    private EditPreferences openSettings() {
        Menu menu = new RoboMenu(game);
        game.onCreateOptionsMenu(menu);
        // Selecting the item only records an Intent; building EditPreferences from that same
        // Intent gives it any extras Game put in.
        game.onOptionsItemSelected(menu.findItem(R.id.settings));
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(EditPreferences.class, intent).setup().get();
    }

    /** Moves the sliders to 100 bins and volume 4, picks cells, colour, no shadow and the sixth background, then Continue. */
    private EditPreferences changeAndContinue() {
        EditPreferences settings = openSettings();
        // Progress is one below the shown value, so 99 stands for 100 bins and, on the next line,
        // 3 stands for volume 4.
        settings.seekBins.setProgress(99);
        settings.seekVolume.setProgress(3);
        settings.cells.performClick();
        settings.color.performClick();
        settings.shadowOff.performClick();
        // Gallery position 5 becomes GV.background 5, which Game draws from the drawable
        // background6.
        settings.backgroundGallery.setSelection(5);
        settings.continueButton.performClick();
        return settings;
    }

    @Test
    public void showsTheCurrentValues() {
        GV.bins = 80;
        GV.volume = 4;
        GV.displayType = 1;
        GV.backgroundType = 0;
        GV.shadowFeature = 1;
        GV.backgroundHiding = 0;
        GV.background = 7;
        GV.shadowColor = 3;
        EditPreferences settings = openSettings();
        // Bins run from 1 to 200 on a 0 to 199 bar: value 80 sits at progress 79, and the label
        // shows the value rather than the progress.
        assertEquals(199, settings.seekBins.getMax());
        assertEquals(79, settings.seekBins.getProgress());
        assertEquals("80", settings.txtBins.getText().toString());
        // Volume follows the same rule, 1 to 10 on a 0 to 9 bar.
        assertEquals(9, settings.seekVolume.getMax());
        assertEquals(3, settings.seekVolume.getProgress());
        assertEquals("4", settings.txtVolume.getText().toString());
        assertTrue(settings.cells.isChecked() && !settings.bars.isChecked());
        assertTrue(settings.color.isChecked() && !settings.image.isChecked());
        // Here shadowFeature 1 corresponds to shadowOff being checked, and backgroundHiding 0 to
        // hidingOn.
        assertTrue(settings.shadowOff.isChecked() && !settings.shadowOn.isChecked());
        assertTrue(settings.hidingOn.isChecked() && !settings.hidingOff.isChecked());
        assertEquals(7, settings.backgroundGallery.getSelectedItemPosition());
        assertEquals(3, settings.shadowGallery.getSelectedItemPosition());
    }

    @Test
    public void continueStoresTheChangesAndTheDialogsDoneClosesTheSettings() {
        EditPreferences settings = changeAndContinue();
        assertEquals("100", settings.txtBins.getText().toString());
        assertEquals("4", settings.txtVolume.getText().toString());
        assertEquals(100, GV.bins);
        assertEquals(4, GV.volume);
        assertEquals(1, GV.displayType);
        assertEquals(0, GV.backgroundType);
        assertEquals(1, GV.shadowFeature);
        assertEquals(5, GV.background);
        // Continue also reaches the running Game: its display takes the new bin count, and the
        // volume labels show ten times and five times the volume, so 40 and 20 for volume 4.
        assertEquals(100, game.displayClassObject.numBins);
        assertEquals("40", game.volumeTop.getText().toString());
        assertEquals("20", game.volumeMiddle.getText().toString());
        assertEquals(R.drawable.background6, shadowOf(game.backgroundImage.getBackground()).getCreatedFromResId());
        assertTrue(settings.advertDlg.isShowing());

        // The dialog's link opens a store search. The second click comes after activity checking
        // is switched on, and it must not throw even though nothing can handle the market URI.
        settings.advertDlg.findViewById(R.id.beachMakiLink).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pname:pellario.audioequalizer", market.getDataString());
        shadowOf(settings.getApplication()).checkActivities(true); // no store app
        settings.advertDlg.findViewById(R.id.beachMakiLink).performClick();

        // Done both closes the dialog and finishes the settings activity.
        settings.advertDlg.findViewById(R.id.advertContinueButton).performClick();
        assertFalse(settings.advertDlg.isShowing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchingBetweenColourAndImageKeepsTheChosenBackground() {
        EditPreferences settings = openSettings();
        // Toggling colour and then image between picking and Continue must not reset the gallery,
        // so position 5 still reaches GV.background.
        settings.backgroundGallery.setSelection(5);
        settings.color.performClick();
        settings.image.performClick();
        settings.continueButton.performClick();
        assertEquals(5, GV.background);
    }

    @Test
    public void countdownPutsTheDefaultsBackAfterFifteenSeconds() {
        EditPreferences settings = changeAndContinue();
        settings.advertDlg.findViewById(R.id.advertContinueButton).performClick();
        // Idling lets the countdown post its first tick; whether that tick has already counted
        // down decides between 15 and 14.
        shadowOf(Looper.getMainLooper()).idle();
        int first = Integer.parseInt(game.countDown.getText().toString());
        assertTrue(first == 14 || first == 15);
        // Each simulated second takes one off, so five seconds later the text reads first minus 5
        // while the changed settings still hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Integer.toString(first - 5), game.countDown.getText().toString());
        assertEquals(100, GV.bins);

        // Eleven more seconds make sixteen in all, past the fifteen-second end. The text is
        // cleared and each changed value is back to its default: background 19 is drawn from
        // background20, and volume 1 shows as 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("", game.countDown.getText().toString());
        assertEquals(50, GV.bins);
        assertEquals(1, GV.volume);
        assertEquals(0, GV.displayType);
        assertEquals(1, GV.backgroundType);
        assertEquals(0, GV.shadowFeature);
        assertEquals(19, GV.background);
        assertEquals(50, game.displayClassObject.numBins);
        assertEquals("10", game.volumeTop.getText().toString());
        assertEquals(R.drawable.background20, shadowOf(game.backgroundImage.getBackground()).getCreatedFromResId());
    }

    @Test
    public void longPressOnTheBackgroundGalleryOpensItsMenu() {
        EditPreferences settings = openSettings();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery is marked pressed before the long click, as a finger holding it would leave
        // it; the idle before that lets it lay out its items.
        settings.backgroundGallery.setPressed(true);
        assertTrue(settings.backgroundGallery.performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) menu).getListView();
        // The menu offers a single item, and choosing it shows a toast naming 19.
        assertEquals(1, items.getCount());
        shadowOf(items).performItemClick(0);
        assertEquals("Longpress: 19", ShadowToast.getTextOfLatestToast());
    }
}
