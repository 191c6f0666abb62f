package com.norrerix.smarttravel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norrerix.smarttravel.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device would, from the launcher SplashActivity against the stand-in server,
 * and prints what shows once the splash time has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends AppRun {

    @Test
    public void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        List<String> texts = new ArrayList<>();
        texts(splash.getWindow().getDecorView(), texts);
        System.out.println("SplashActivity shows:");
        texts.forEach(text -> System.out.println("  " + text));
        Intent next = nextStarted();
        System.out.println("activity reached: " + (next == null ? "none" : next.getComponent().getClassName()));
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
    }
}
