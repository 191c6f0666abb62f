package com.norrerix.smarttravel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * Runs the app against the stand-in server: starts it around each test class, and finds, clicks
 * and waits for what the app shows.
 */
public abstract class AppRun {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Lets answers still on their way reach this test's app rather than the next test's, and
     * resets the stand-in server.
     */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        StandInServer.reset();
    }

    /**
     * Starts the app again, as a new launch does, so that App restores what is stored.
     */
    public static void restartApp() {
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    /**
     * Lets the main thread run, 100 ms of its clock at a time, until the condition holds while the
     * stand-in server answers in the background.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    public static boolean started(Class<?> activity) {
        Intent intent = nextStarted();
        return intent != null && activity.getName().equals(intent.getComponent().getClassName());
    }

    /**
     * The first shown text view whose text contains the given text, or null.
     */
    public static TextView find(View view, String text) {
        return find(view, shown -> shown.contains(text));
    }

    public static void click(View view, String text) {
        find(view, text::equals).performClick();
    }

    private static TextView find(View view, Predicate<String> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && match.test(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void texts(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
