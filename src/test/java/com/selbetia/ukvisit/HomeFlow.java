package com.selbetia.ukvisit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.PropertyActivity;
import com.selbetia.ukvisit.activity.SplashActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The path to Home and the listings as a user takes it, for the Home, drawer and listing tests. */
public abstract class HomeFlow extends AppTest {

    /** First start through SplashActivity, then the MainActivity it opens, with Home's menu shown. */
    protected MainActivity openHome() {
        SplashActivity splash = launch(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(splash::isFinishing);
        MainActivity home = launch(MainActivity.class, nextStartedActivity());
        waitFor(() -> !rows(menu(home)).isEmpty());
        return home;
    }

    /** Taps a Home menu item and opens the listing it starts, once its places are shown. */
    protected PropertyActivity openListing(MainActivity home, String item) {
        tap(menu(home), item);
        PropertyActivity listing = launch(PropertyActivity.class, nextStartedActivity());
        waitFor(() -> !rows(places(listing)).isEmpty());
        return listing;
    }

    protected static RecyclerView menu(MainActivity home) {
        return home.mainfragment.getView().findViewById(R.id.my_recycler_view);
    }

    protected static RecyclerView places(PropertyActivity listing) {
        return listing.findViewById(R.id.my_recycler_view);
    }

    /** The texts shown by the rows of a list, after a layout. */
    protected static List<String> rows(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idle();
        return shownTexts(list);
    }

    /** Taps the row of the list that shows the text (the row, or its text where the row takes no taps). */
    protected static void tap(ViewGroup list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shownTexts(row).contains(text)) {
                (row.hasOnClickListeners() ? row : ((ViewGroup) row).getChildAt(0)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not in " + shownTexts(list));
    }

    /** Draws the window frame by frame for a second, as a device does while a drawer slides. */
    protected static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The service intent the app started last for the class (Robolectric records them, runs none). */
    protected static Intent startedService(Class<?> type) {
        Intent found = null;
        for (Intent each; (each = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (type.getName().equals(each.getComponent().getClassName())) {
                found = each;
            }
        }
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return found;
    }

    /** How many broadcasts of the action the app has sent. */
    protected static long broadcasts(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).count();
    }
}
