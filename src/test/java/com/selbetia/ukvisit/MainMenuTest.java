/*
 * Tests MainActivity's toolbar menu and back handling. Each menu id is invoked through the
 * toolbar's Menu, and the recorded intent is checked against the app's string resources. A back
 * press warns with a toast. A second press 2.1 s later only warns again, and a third press
 * straight after that finishes the activity.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.selbetia.ukvisit.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import data.about.com.aboutus.model.Enquiry;
import data.about.com.aboutus.rs.AboutActivity;
import data.about.com.aboutus.rs.EnquiryActivity;

/**
 * Both tests launch MainActivity directly with no intent and never go through SplashActivity.
 */
public class MainMenuTest extends AppTest {

    @Test
    public void eachMenuItemStartsItsScreen() {
        MainActivity main = launch(MainActivity.class, null);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();

        // performIdentifierAction returns true only if the item was handled. Only the first call's
        // result is checked.
        assertTrue(menu.performIdentifierAction(R.id.action_listing, 0));
        Intent enquiry = nextStartedActivity();
        assertEquals(EnquiryActivity.class.getName(), enquiry.getComponent().getClassName());
        // The enquiry screen is given an Enquiry whose title and URL come from the app's
        // resources.
        Enquiry form = (Enquiry) enquiry.getSerializableExtra(EnquiryActivity.ARG_DATA_ENQUIRY_DATA);
        assertEquals(main.getString(R.string.title_feedback), form.getTitle());
        assertEquals(main.getString(R.string.url_enquiry), form.getUrl());

        menu.performIdentifierAction(R.id.action_about, 0);
        assertEquals(AboutActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.action_app, 0);
        Intent apps = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        // The apps item and the rate item each start an ACTION_VIEW intent on a URL held in string
        // resources.
        assertEquals(main.getString(R.string.apps_url), apps.getDataString());

        menu.performIdentifierAction(R.id.action_rate_app, 0);
        Intent rate = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(main.getString(R.string.rate_url), rate.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = launch(MainActivity.class, null);
        main.onBackPressed();
        assertEquals("Double click the BACK BUTTON to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A second press after the 2 s window only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Idling for 2100 ms runs past the 2 s window, so this press counts as a first press
        // again.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes straight after the previous one, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
