package com.fenbemex.petcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppDriver {

    @Test
    public void launcherOpensMainScreen() {
        SplashActivity splash = launchApp();
        assertTrue(splash.isFinishing());
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(next);
        assertNotNull(fragment(main, "woof"));
    }
}
