/*
 * Needs GraphicsMode NATIVE so that view.draw paints real pixels into the bitmap. The paywall is
 * launched before anything is saved, so all three windows exist when their images are taken.
 * save() settles before each capture so that pending work has already run.
 */
package com.fenbemex.petcommunication;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.guide.GuideDialog;

import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.activity.SubscrityActivity;

/**
 * The README's start command: starts the app from its launcher as a user would and saves a PNG of
 * each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens extends AppDriver {

    @Test
    public void startAndSaveScreens() throws IOException {
        Activity splash = launchApp();
        MainActivity main = launch(nextStarted(splash));
        SubscrityActivity paywall = launch(nextStarted(main));
        save(main.getWindow().getDecorView(), "main");
        save(dialog(main, GuideDialog.class).getDialog().getWindow().getDecorView(), "guide");
        save(paywall.getWindow().getDecorView(), "paywall");
    }

    /**
     * Draws the view at its current laid-out size into a full-colour ARGB_8888 bitmap; a view with
     * zero width or height makes createBitmap throw.
     */
    public static void save(View view, String name) throws IOException {
        settle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Passes if the folder already exists or has just been created; a file with the same name
        // is overwritten.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
