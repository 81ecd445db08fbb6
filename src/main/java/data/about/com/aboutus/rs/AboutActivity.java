/*
 * Shows about text, a clickable privacy-policy link, and a floating button that opens the enquiry
 * form through AboutActivityPresenter. onCreate inflates the layout, finds the views, makes the
 * presenter and reads the optional extras. onStart installs the toolbar as the action bar and
 * wires the button. onResume copies any supplied content text into its view. Selecting home closes
 * the screen.
 */
package data.about.com.aboutus.rs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import data.about.com.aboutus.R;
import data.about.com.aboutus.presenter.AboutActivityPresenter;

public class AboutActivity extends AppCompatActivity {
    /**
     * Extras keys. They are private, so only this class can name them when building an intent.
     */
    private static final String ARG_DATA_ENQUIRY_URL = "AboutActivity_enquiry";
    private static final String ARG_DATA_CONTENT = "AboutActivity_content";

    private AboutActivityPresenter mPresenter;

    private Toolbar toolbar;
    private FloatingActionButton fab;

    private TextView contentTextView;

    private String enquiryUrl;
    private String contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        mPresenter = new AboutActivityPresenter(this);
        collectData(getIntent());
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.RED);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        contentTextView = (TextView) findViewById(R.id.contentTextView);
        TextView link = (TextView) findViewById(R.id.hyp);
        link.setClickable(true);
        // Without LinkMovementMethod the anchor text would show but taps would not open the link.
        link.setMovementMethod(LinkMovementMethod.getInstance());
        String html = "<a href='http://www.tourism-app.example/Privacy_Policy_uk_Tourism.php'> Privacy policy </a>";
        // Html.fromHtml turns the anchor into a clickable URL span for the movement method above.
        link.setText(Html.fromHtml(html));
    }

    private void collectData(Intent intent) {
        // Each extra is read only when the intent, its extras and the key all exist. Otherwise the
        // field stays null.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(ARG_DATA_ENQUIRY_URL)) {
            enquiryUrl = intent.getExtras().getString(ARG_DATA_ENQUIRY_URL);
        }

        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(ARG_DATA_CONTENT)) {
            contentText = intent.getExtras().getString(ARG_DATA_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the toolbar becomes the action bar again each time the screen
        // becomes visible. After this, getSupportActionBar returns it.
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        // The listener is set again on each start, replacing the previous one.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.startEnquiryActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // contentText is null unless the intent supplied ARG_DATA_CONTENT. In that case the
        // layout's own text is kept.
        if (contentText != null && contentTextView != null) {
            contentTextView.setText(contentText);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu has no entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is enabled in onStart; pressing it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
