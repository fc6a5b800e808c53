/*
 * Runs the whole app from launch to its first real screen. The server must be up before
 * SplashScreen asks it anything, and the screen the splash opens is rebuilt from its intent and
 * then drawn off-screen.
 */
package com.telvidor.aqu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telvidor.aqu.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric as its host (README: the start command): starts the replacement server,
 * launches SplashScreen, lets the splash delay pass, prints the activity then open and saves its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent last = null;
        // Drains every started intent and keeps the last one; if none was started, last stays null
        // and the next line throws.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            last = next;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> openClass = (Class<? extends Activity>) Class.forName(last.getComponent().getClassName());
        // Robolectric does not launch started intents itself, so the target activity is built by
        // hand from that intent.
        Activity open = Robolectric.buildActivity(openClass, last).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = open.getWindow().getDecorView();
        // The decor view has a size only after setup, visible and idle have laid it out; a zero
        // width would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + openClass.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Open activity: " + openClass.getSimpleName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
