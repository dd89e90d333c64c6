package pellario.audioequalizerlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.function.BooleanSupplier;

/** Test helper: feeds the microphone and opens Game the way the app does, from the main screen. */
final class Visualizer {

    private Visualizer() {
    }

    /** Feeds a sine tone of the given frequency and amplitude at 44100 Hz, paced so the loop waits. */
    static void feedTone(double hertz, double amplitude) {
        // The provider serves every AudioRecord made after this call.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // The count runs across reads, so the sine stays continuous from one buffer to the
            // next.
            long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // The amplitude must stay within 32767, because the cast to short wraps larger
                    // values.
                    data[offset + i] = (short) (amplitude * Math.sin(2 * Math.PI * hertz * sample / 44100));
                }
                try {
                    // Pacing each read at 20 ms keeps the recording loop from spinning and lets
                    // the main thread interleave.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the flag so that the recording thread's loop can see the interrupt.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** Opens the main screen, taps visualize and starts the Game it asks for. */
    static ActivityController<Game> open() {
        AudioEqualizerLite main = Robolectric.buildActivity(AudioEqualizerLite.class).setup().get();
        main.visualize.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Game.class, intent).setup();
    }

    /** Waits up to three seconds of real time for the recording thread to bring about a state. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 150 tries of 20 ms each make the three seconds.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Pauses Game and waits for its recording thread to end. */
    static void close(ActivityController<Game> game) throws InterruptedException {
        // close may run twice, in a test and again in @After, so it pauses only a Game that is
        // still running.
        if (game.get().running == 1) {
            game.pause();
        }
        game.get().thread.join(3000);
        // Runs whatever the thread posted to the main thread before it ended.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
