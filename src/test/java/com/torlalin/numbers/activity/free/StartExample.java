/*
 * Runs the app once so its screens can be looked at, not checked. The ApiServer serves files from
 * the stub directory. Then either the launcher activity is followed through its splash, or the
 * named activity is opened directly with an index extra. open() runs the main looper in both real
 * and virtual time so that timers and network replies settle before screenshot() draws the decor
 * view into a PNG. NATIVE graphics mode renders real pixels, and the qualifier fixes the screen at
 * 640×400 dp landscape.
 */
package com.torlalin.numbers.activity.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.ApiServer;

/**
 * The start command (see README): plays the host's part only. It starts the API stand-in,
 * launches the launcher activity, lets the 3 s splash pass, follows the started intent into the
 * main menu and saves a screenshot of each screen under target/screenshots/. With
 * -Dexample.activity=NAME (and -Dexample.index=N) it opens that activity instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        TestSupport.acceptSounds();
        // stub.dir defaults to "stubs", relative to the working directory.
        ApiServer api = ApiServer.start(Paths.get(System.getProperty("stub.dir", "stubs")));
        try {
            String name = System.getProperty("example.activity", "MainActivity");
            if (name.equals("MainActivity")) {
                // The package manager's launch intent starts the app as a launcher would.
                Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
                Activity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
                screenshot(splash, "MainActivity");
                Intent next = null;
                // Polls at most 100 times, 100 ms apart (about 10 s of real time), idling the
                // looper each time. If the splash starts nothing, next stays null and the line
                // after the print throws NullPointerException.
                for (int i = 0; i < 100 && next == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(splash).getNextStartedActivity();
                }
                System.out.println("Splash started: " + next);
                // Keeps what follows the last dot, so ".MenuActivity" or a fully qualified name
                // both give "MenuActivity", which becomes the screenshot's file name.
                open(next, next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            } else {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), find(name));
                // example.index must parse as an int, or NumberFormatException ends the run.
                intent.putExtra("index", Integer.parseInt(System.getProperty("example.index", "0")));
                open(intent, name);
            }
        } finally {
            api.stop();
        }
    }

    private static void open(Intent intent, String name) throws Exception {
        // The cast is unchecked: a class that is not an Activity fails only inside buildActivity.
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // 20 rounds of a 50 ms sleep and 100 ms of looper time give about 1 s of real time and 2 s
        // of virtual time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        screenshot(controller.get(), name);
        // Taking the activity through pause, stop and destroy ends its lifecycle before the server
        // stops.
        controller.pause().stop().destroy();
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        // Packages are tried in this order, so a name found in two of them resolves to the first.
        for (String pkg : new String[]{"com.torlalin.numbers.activity.free.", "com.torlalin.numbers.activity.help.",
                "com.torlalin.numbers.activity.numbers.newActivties."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out decor size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
