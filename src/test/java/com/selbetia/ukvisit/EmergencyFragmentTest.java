/*
 * Tests the emergency-numbers tab of MainActivity. Numbers fetched from the stub server fill a
 * RecyclerView and are written to PlacesDataManager's store. A row tap opens a confirm dialog: OK
 * starts a call to that number, and cancel starts nothing. When the server has no numbers, an
 * error view replaces the list, and its Retry loads them once the server has data. Tests switch
 * the data by stopping the server and starting a new one in the inherited field, which AppTest
 * stops after the test.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.bean.emergency.Emergency;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.fragment.home.EmergencyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** MainActivity's "Emerg" tab against the stub server. */
public class EmergencyFragmentTest extends AppTest {

    /** Opens MainActivity and taps its "Emerg" tab; returns the tab's view. */
    private static View openEmergencyTab() {
        // The activity is launched directly with no intent, skipping SplashActivity. The tab's
        // view is clicked rather than selected, so the tab's own click handling runs.
        MainActivity main = launch(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The pager creates the fragment, so it is found by type among the manager's fragments.
        // get() fails the test if there is none.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(EmergencyFragment.class::isInstance).findFirst().get().getView();
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.my_recycler_view);
    }

    private static int rows(View tab) {
        RecyclerView.Adapter<?> adapter = list(tab).getAdapter();
        // The adapter is null until the fragment sets one. That case counts as zero rows, so
        // waitFor can poll from the start.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps row i and returns the confirmation dialog it opens, after checking its texts. */
    private static Dialog tapRow(View tab, int i, String number) {
        // findViewHolderForAdapterPosition gives null for rows not laid out. Only rows 0 and 1 are
        // tapped, and both are laid out once five rows are bound.
        list(tab).findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is not reachable from the fragment's views, so the latest dialog shown is
        // taken from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Call", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertEquals(number, ((TextView) dialog.findViewById(R.id.title_content)).getText().toString());
        return dialog;
    }

    @Test
    public void numbersArriveAreStoredAndOkCallsTheTappedNumber() {
        View tab = openEmergencyTab();
        waitFor(() -> rows(tab) == 5);
        assertTrue(shownTexts(tab).contains("Police, Fire, Ambulance, Coastguard"));
        // Reading the store back shows the answer was saved as well as shown, with "999" first.
        List<Emergency> stored = PlacesDataManager.getEmergencyList(null);
        assertEquals(5, stored.size());
        assertEquals("999", stored.get(0).getContact());

        Dialog call = tapRow(tab, 0, "999");
        call.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // nextStartedActivity pops the recorded starts in order. The confirm button must start
        // ACTION_CALL with a tel: URI of the tapped number and close the dialog.
        Intent started = nextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:999", started.getDataString());
        assertFalse(call.isShowing());

        Dialog cancel = tapRow(tab, 1, "112");
        cancel.findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null here relies on the call intent having been popped above. If it were still queued,
        // this check would see it instead.
        assertNull(nextStartedActivity());
        assertFalse(cancel.isShowing());
    }

    @Test
    public void anEmptyAnswerShowsTheErrorViewAndRetryLoadsTheNumbers() {
        // A list stored earlier is replaced by the error view when the server has no numbers.
        PlacesDataManager.storeEmergency("{\"success\":1,\"content\":[{\"name\":\"Old\",\"contact\":\"000\"}]}");
        server.stop();
        server = StubServer.start("nodata");
        // The "nodata" server answers with no numbers. The "Old" entry stored beforehand must not
        // be shown; the error view is shown instead.
        View tab = openEmergencyTab();
        View errorView = tab.findViewById(R.id.error_view);
        waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(tab).getVisibility());

        server.stop();
        // Starting with no folder uses the default data, so the Retry below has numbers to load.
        server = StubServer.start();
        ArrayList<View> retry = new ArrayList<>();
        // Retry is found by its text among the error view's descendants, and the first match is
        // clicked.
        errorView.findViewsWithText(retry, "Retry", View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        waitFor(() -> rows(tab) == 5);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, list(tab).getVisibility());
        // After the retry, the store holds the five fetched numbers, not the single earlier entry.
        assertEquals(5, PlacesDataManager.getEmergencyList(null).size());
    }
}
