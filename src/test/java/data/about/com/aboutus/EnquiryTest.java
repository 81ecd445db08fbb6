/*
 * Tests the About screen and the enquiry form it opens, against the stub server's enquiry POST.
 * The about screen must show its text and privacy link, open EnquiryActivity from its floating
 * button and close from the toolbar's up button. The form must name the first blank field in a
 * toast without sending. A full form is sent and then closes; a refused form, or no network, keeps
 * it open with the input intact. The blank-field loop and fill both rely on the field order in
 * FIELDS.
 */
package data.about.com.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbetia.ukvisit.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import data.about.com.aboutus.rs.AboutActivity;
import data.about.com.aboutus.rs.EnquiryActivity;

public class EnquiryTest extends AppTest {

    /**
     * fill's arguments and the messages array in theFirstEmptyFieldIsNamed line up with these ids
     * by index.
     */
    private static final int[] FIELDS = {R.id.name, R.id.email, R.id.subject, R.id.message};

    @Test
    public void aboutShowsItsTextAndLinkAndItsButtonOpensTheForm() {
        AboutActivity about = launch(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertTrue(shownTexts(about.getWindow().getDecorView()).contains(about.getString(R.string.about_text)));
        TextView link = about.findViewById(R.id.hyp);
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        // The link is read through its URLSpan, so the TextView's text must be Spanned with at
        // least one URL span, or the cast or spans[0] fails.
        assertEquals("http://www.tourism-app.example/Privacy_Policy_uk_Tourism.php", spans[0].getURL());

        EnquiryActivity form = openForm(about);
        assertEquals(form.getString(R.string.title_feedback), ((Toolbar) form.findViewById(R.id.toolbar)).getTitle());

        // The toolbar's up button arrives as android.R.id.home.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void theFirstEmptyFieldIsNamed() {
        EnquiryActivity form = openForm();
        int[] messages = {R.string.need_name, R.string.need_email, R.string.need_subject, R.string.need_message};
        // At step i the earlier fields hold "a@b", field i holds blanks and the later fields are
        // still empty, so the toast must name field i: at i = 1 the name is filled and the email
        // is "  ", which gives need_email.
        for (int i = 0; i < FIELDS.length; i++) {
            // Blanks count as empty.
            ((TextView) form.findViewById(FIELDS[i])).setText("  ");
            form.findViewById(R.id.submit_button).performClick();
            assertEquals(form.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            ((TextView) form.findViewById(FIELDS[i])).setText("a@b");
        }
        // No submission reached the server while a field was blank.
        assertTrue(server.enquiries().isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFullFormIsSentAndTheFormCloses() {
        EnquiryActivity form = openForm();
        fill(form, "Ann", "ann@example.org", "Opening times", "Is the castle open on Sundays?");
        form.findViewById(R.id.submit_button).performClick();
        // The progress view shows right after the click, before the answer arrives.
        assertEquals(View.VISIBLE, form.findViewById(R.id.progress).getVisibility());

        // The form closes only after a successful answer; the stub must have recorded exactly one
        // enquiry holding the four fields as typed.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.sent), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(Map.of("name", "Ann", "email", "ann@example.org", "subject", "Opening times",
                "message", "Is the castle open on Sundays?")), server.enquiries());
    }

    @Test
    public void aRefusedFormOrNoNetworkKeepsTheForm() {
        EnquiryActivity form = openForm();
        // An email without "@" gets past the form's own checks, but the stub answers success 0
        // ("email is not valid"), which the app must show as server_error.
        fill(form, "Ann", "ann.example.org", "Opening times", "Sundays?");
        form.findViewById(R.id.submit_button).performClick();
        String serverError = form.getString(R.string.server_error);
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // A failed send hides the progress again and keeps what was typed.
        assertEquals(View.GONE, form.findViewById(R.id.progress).getVisibility());
        assertEquals("ann.example.org", ((TextView) form.findViewById(R.id.email)).getText().toString());
        assertTrue(server.enquiries().isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the toast is read straight after the click, with no waiting,
        // so the form must refuse before any network answer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fill(form, "Ann", "ann@example.org", "Opening times", "Sundays?");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("You don't have internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("Sundays?", ((TextView) form.findViewById(R.id.message)).getText().toString());
    }

    private EnquiryActivity openForm() {
        return openForm(launch(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)));
    }

    /** The form as the about screen's button opens it. */
    private static EnquiryActivity openForm(AboutActivity about) {
        // The about screen's floating button starts the form; Robolectric only records that start,
        // so the intent is launched by hand.
        about.findViewById(R.id.fab).performClick();
        Intent started = nextStartedActivity();
        assertEquals(EnquiryActivity.class.getName(), started.getComponent().getClassName());
        return launch(EnquiryActivity.class, started);
    }

    private static void fill(EnquiryActivity form, String... texts) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) form.findViewById(FIELDS[i])).setText(texts[i]);
        }
    }
}
