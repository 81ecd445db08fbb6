package com.selbetia.ukvisit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selbetia.ukvisit.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start (not a test: surefire's patterns skip it; run it with
 * `mvn -q test -Dtest=StartApp`). Brings up the stub server, launches SplashActivity as a device
 * would, follows each activity it opens and prints that screen's visible texts.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = launch(SplashActivity.class, launcher);
        print(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Activity splash = screen;
        waitFor(splash::isFinishing);
        Intent next = nextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : shownTexts(screen.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
