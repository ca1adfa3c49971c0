package com.torlalin.numbers.activity.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/** The host's part shared by the tests: sounds the player accepts, the API stand-in, the clock, touches and drops. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Lets Robolectric's MediaPlayer accept every sound the app opens (300 ms long). */
    public static void acceptSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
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

    /** Drags a view onto a drop target: the touch that starts the drag, the drop and the end of the drag. */
    public static void drag(View dragged, View target) {
        long now = SystemClock.uptimeMillis();
        dragged.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(dragged).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(dragged).build());
        dragged.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
