package com.torlalin.numbers.activity.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.torlalin.numbers.activity.help.Globals;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/** The host's part shared by the tests: sounds the player accepts, the API stand-in, the clock, touches and drops. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Lets Robolectric's MediaPlayer accept every sound the app opens, told apart by their place in the assets:
     * each 300 ms long, but the looping background music lasts longer than any run (looping at 300 ms, the
     * host's player never lets the main looper's clock pass its end).
     */
    public static void acceptSounds() {
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        long music;
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets()
                .openFd("playful_children_soft_jazz_piano_trio.mp3")) {
            music = afd.getStartOffset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource("asset at " + music)) ? 600_000 : 300, 0));
    }

    /** Starts the API stand-in on port 80 with the given latest version; stop it after the test. */
    public static ApiServer startServer(String versionNumber) throws Exception {
        Properties settings = new Properties();
        settings.setProperty("versionNumber", versionNumber);
        ApiServer api = new ApiServer(settings, Paths.get(System.getProperty("stub.dir", "stubs"), "files"), 80);
        api.start();
        return api;
    }

    /** Runs the main looper's clock forward. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits in real time (for the network or a timer thread), running the main looper, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** A finger put down on the view (and lifted), as a player taps. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A finger swept along the view from fromX to toX, as a player flips a page. */
    public static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * A player's drag and drop: the finger put down on the piece, the start of the drag reaching every view of
     * the screen (as Android sends it; drop targets that are view groups take no drop without it), the drop on
     * the target and the end of the drag reaching every view again.
     */
    public static void drag(View dragged, View target) {
        View root = dragged.getRootView();
        long now = SystemClock.uptimeMillis();
        dragged.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, dragged));
        target.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, dragged));
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, dragged));
        dragged.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static DragEvent dragEvent(int action, View dragged) {
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build();
    }

    /**
     * The host as at a fresh start, for the game screens: sounds accepted, no background music player left over
     * by an earlier test (its clock is gone), and frames shorter than the animations' 10 ms steps, so that
     * running animations do not push the clock on.
     */
    public static void freshStart() {
        Globals.mediaPlayer = null;
        acceptSounds();
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }
}
