/*
 * Runs Game on a synthetic microphone tone and checks the path from recording through the
 * transform into GV.shortSpectrum, and from there into DisplayClass's drawing. Tests open Game
 * through Visualizer and wait in real time for the recording thread to fill the spectrum. They
 * then either draw frames by hand onto a bitmap or drive the activity's lifecycle.
 * GV.shortSpectrum is static and shared by the thread and the tests, so it is cleared before each
 * test, and the waits look for a change from that cleared state.
 */
package pellario.audioequalizerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.Arrays;

/** The visualizer records, transforms and draws the spectrum; its menu. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** 1 kHz at 44100 Hz over 1024 samples falls in DFT bin 23. */
    private static final int TONE_BIN = 23;

    private ActivityController<Game> controller;

    @Before
    public void clearSpectrum() {
        // Without zeroing, a spectrum left over from an earlier test would satisfy the wait in
        // openWithTone before this test's Game had recorded anything.
        Arrays.fill(GV.shortSpectrum, (short) 0);
    }

    @After
    public void stopGame() throws InterruptedException {
        // A test can fail before assigning controller, and then there is no Game to close.
        if (controller != null) {
            Visualizer.close(controller);
        }
    }

    /**
     * Scans the first 512 entries and returns the lowest index holding the largest value, since a
     * later tie does not replace it; an all-zero spectrum gives 0.
     */
    private static int loudestBin() {
        int loudest = 0;
        for (int k = 1; k < 512; k++) {
            if (GV.shortSpectrum[k] > GV.shortSpectrum[loudest]) {
                loudest = k;
            }
        }
        return loudest;
    }

    private Game openWithTone(double amplitude) throws InterruptedException {
        Visualizer.feedTone(1000, amplitude);
        controller = Visualizer.open();
        // Bin 23 turning positive shows the thread has read and transformed at least one block of
        // the tone (1000 × 1024 / 44100 ≈ 23.2). await gives up after three seconds, and the
        // assertion then fails.
        assertTrue(Visualizer.await(() -> GV.shortSpectrum[TONE_BIN] > 0));
        return controller.get();
    }

    private static Bitmap draw(DisplayClass display) {
        // Each frame is drawn off screen at GV.equalizeWidth by GV.equalizeHeight, so tests can
        // read its pixels and DisplayClass's arrays after the draw.
        Bitmap frame = Bitmap.createBitmap(GV.equalizeWidth, GV.equalizeHeight, Bitmap.Config.ARGB_8888);
        display.draw(new Canvas(frame));
        return frame;
    }

    @Test
    public void toneShowsAsTheTallestColumnAtItsFrequency() throws InterruptedException {
        Game game = openWithTone(10000);
        assertEquals(TONE_BIN, loudestBin());
        shadowOf(Looper.getMainLooper()).idle(); // the posted invalidates
        DisplayClass display = game.displayClassObject;
        draw(display);
        // Columns group spectrum entries, so the tone's column is its bin divided by
        // numSamplesPerBin and truncated; with 10.24 entries per column, 23 / 10.24 = 2.2 gives
        // column 2.
        int tallest = 0;
        for (int column = 1; column < display.numBins; column++) {
            if (display.bins[column] > display.bins[tallest]) {
                tallest = column;
            }
        }
        assertEquals((int) (TONE_BIN / display.numSamplesPerBin), tallest);
        // The settings tests show these labels at 40 and 20 for volume 4, so 10 and 5 match a
        // volume of 1.
        assertEquals("10", game.volumeTop.getText().toString());
        assertEquals("5", game.volumeMiddle.getText().toString());
    }

    @Test
    public void pauseStopsAndReleasesTheRecorderAndResumeStartsItAgain() throws InterruptedException {
        Game game = openWithTone(10000);
        AudioRecord first = game.recordInstance;
        controller.pause();
        // join returns after at most three seconds even if the thread is stuck, so the isAlive
        // check is what catches a thread that did not stop.
        game.thread.join(3000);
        assertFalse(game.thread.isAlive());
        // STATE_UNINITIALIZED on the old object shows pause released the recorder, not only
        // stopped it.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, first.getState());

        controller.resume();
        assertTrue(game.thread.isAlive());
        // Resume must build a new AudioRecord rather than reuse the released one, and that new one
        // must reach the recording state.
        assertTrue(Visualizer.await(() -> game.recordInstance != first
                && game.recordInstance.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING));

        // A quick pause and resume while the thread is inside its loop.
        AudioRecord second = game.recordInstance;
        Thread secondThread = game.thread;
        // No join follows, so the second thread must already be gone, and its recorder released,
        // by the time pause and resume return.
        controller.pause().resume();
        assertFalse(secondThread.isAlive());
        assertEquals(AudioRecord.STATE_UNINITIALIZED, second.getState());
    }

    @Test
    public void silenceGivesAnEmptySpectrum() throws InterruptedException {
        // Filling with 1 first means an all-zero result can only come from a transform of the
        // silent input overwriting every entry.
        Arrays.fill(GV.shortSpectrum, (short) 1);
        Visualizer.feedTone(1000, 0);
        controller = Visualizer.open();
        assertTrue(Visualizer.await(() -> {
            for (int k = 0; k < 512; k++) {
                if (GV.shortSpectrum[k] != 0) {
                    return false;
                }
            }
            return true;
        }));
    }

    /** Rows of a column whose pixels differ from those of a reference column. */
    private static int markedRows(Bitmap frame, DisplayClass display, int column, int reference) {
        // Left edges are the truncated product of column and screenBinWidth. Only the first five
        // pixels of each row are compared, and the break counts a row at most once.
        int left = (int) (column * display.screenBinWidth);
        int referenceLeft = (int) (reference * display.screenBinWidth);
        int marked = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < 5; x++) {
                if (frame.getPixel(left + x, y) != frame.getPixel(referenceLeft + x, y)) {
                    marked++;
                    break;
                }
            }
        }
        return marked;
    }

    @Test
    public void everyDrawPathMarksTheTonesColumn() throws InterruptedException {
        Game game = openWithTone(300);
        DisplayClass display = game.displayClassObject;
        int toneColumn = (int) (TONE_BIN / display.numSamplesPerBin);
        // All four combinations of display type and hiding are drawn from the same recorded
        // spectrum.
        for (int displayType = 0; displayType <= 1; displayType++) {
            for (int hiding = 0; hiding <= 1; hiding++) {
                GV.displayType = displayType;
                GV.backgroundHiding = hiding;
                display.initTransDigit();
                Bitmap frame = draw(display);
                String path = "displayType " + displayType + ", backgroundHiding " + hiding;
                // The tone's column must differ from reference column 40 in more than a quarter of
                // the rows, while column 30 must match it in every row, so only the tone marks the
                // picture.
                assertTrue(path, markedRows(frame, display, toneColumn, 40) > frame.getHeight() / 4);
                assertEquals(path, 0, markedRows(frame, display, 30, 40));
            }
        }
    }

    @Test
    public void peakLineHoldsFourQuietFramesThenHalvesOnlyWithTheShadowOn() throws InterruptedException {
        Game game = openWithTone(300);
        // Closing first ends the recording thread, so from here only the test changes
        // GV.shortSpectrum and each draw call is one frame.
        Visualizer.close(controller);
        DisplayClass display = game.displayClassObject;
        int toneColumn = (int) (TONE_BIN / display.numSamplesPerBin);
        for (int shadow = 0; shadow <= 1; shadow++) {
            GV.shadowFeature = shadow;
            display.initTransDigit();
            draw(display);
            float peak = display.binMaxVal[toneColumn];
            // With shadowFeature 0 the first draw keeps a positive peak for the tone's column;
            // with 1 it keeps none.
            assertEquals(shadow == 0, peak > 0);
            short[] tone = GV.shortSpectrum.clone();
            Arrays.fill(GV.shortSpectrum, (short) 0);
            // Four silent frames leave the peak where it was. The fifth halves it, and with
            // shadowFeature 1 it stays 0.
            for (int frame = 0; frame < 4; frame++) {
                draw(display);
            }
            assertEquals(peak, display.binMaxVal[toneColumn], 0);
            draw(display);
            assertEquals(shadow == 0 ? peak / 2 : 0, display.binMaxVal[toneColumn], 0);
            // Restoring the tone lets the second pass start from the same spectrum as the first.
            System.arraycopy(tone, 0, GV.shortSpectrum, 0, tone.length);
        }
    }

    @Test
    public void menuOpensSettingsOtherAppsAndSharing() throws InterruptedException {
        Game game = openWithTone(10000);
        Menu menu = new RoboMenu(game);
        assertTrue(game.onCreateOptionsMenu(menu));
        // The three entries are settings, other apps and sharing.
        assertEquals(3, menu.size());

        assertTrue(game.onOptionsItemSelected(menu.findItem(R.id.settings)));
        assertEquals(EditPreferences.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        assertTrue(game.onOptionsItemSelected(menu.findItem(R.id.otherApps)));
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:SamplePublisher", market.getDataString());

        assertTrue(game.onOptionsItemSelected(menu.findItem(R.id.shareWithFriends)));
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("message/rfc822", share.getType());

        // With activity checking on, the market intent has no handler, yet the item must still
        // report itself handled without throwing.
        shadowOf(game.getApplication()).checkActivities(true); // no store app
        assertTrue(game.onOptionsItemSelected(menu.findItem(R.id.otherApps)));
    }
}
