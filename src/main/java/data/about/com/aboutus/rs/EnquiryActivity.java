/*
 * Form where the user enters a name, email, subject and message for an Enquiry received in the
 * intent extras. On submit, the text fields are trimmed into that Enquiry and handed to
 * EnquiryActivityPresenter. The presenter validates the fields, sends the request and reports back
 * through EnquiryActivityManager. When the request starts, the keyboard is hidden and the progress
 * bar shown. An error hides the bar and shows a toast. Success shows a toast and closes the
 * screen. mEnquiry is the one object shared by the click handler and these callbacks.
 */
package data.about.com.aboutus.rs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import data.about.com.aboutus.R;
import data.about.com.aboutus.model.Enquiry;
import data.about.com.aboutus.model.SubmitEnquiry;
import data.about.com.aboutus.presenter.EnquiryActivityManager;
import data.about.com.aboutus.presenter.EnquiryActivityPresenter;

public class EnquiryActivity extends BaseActivity implements EnquiryActivityManager {

    /**
     * Key for the Enquiry extra. Both presenters write it, and collectData reads it.
     */
    public static String ARG_DATA_ENQUIRY_DATA = "data.about.com.aboutus.rs_data";

    private EnquiryActivityPresenter mPresenter;

    private TextView mName, mEmail, mSubject, mMessage;
    private Button mSubmitButton;
    private ProgressBar progress;

    private Toolbar toolbar;

    /**
     * Comes from the intent and stays null if the extra was absent. Each submit overwrites its
     * four text fields in place.
     */
    private Enquiry mEnquiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        mPresenter = new EnquiryActivityPresenter(this);
        // Must run before setupData so mEnquiry is set. initView must also run first so the
        // support action bar exists for setting the title.
        collectData(getIntent());
        initView();
        setupData(mEnquiry);
    }

    private void initView() {
        mName = (TextView) findViewById(R.id.name);
        mEmail = (TextView) findViewById(R.id.email);
        mSubject = (TextView) findViewById(R.id.subject);
        mMessage = (TextView) findViewById(R.id.message);
        mSubmitButton = (Button) findViewById(R.id.submit_button);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progress = (ProgressBar) findViewById(R.id.progress);
        // The progress bar stays hidden until the presenter reports that a request is starting.
        progress.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields must be copied first, so the presenter validates the current text
                // rather than what was entered on an earlier attempt.
                updateEnquiryObject();
                mPresenter.submitEnquiry(EnquiryActivity.this, mEnquiry);
            }
        });
    }

    private void collectData(Intent intent) {
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(ARG_DATA_ENQUIRY_DATA)) {
            mEnquiry = (Enquiry) intent.getExtras().getSerializable(ARG_DATA_ENQUIRY_DATA);
        }
    }

    private void updateEnquiryObject() {
        // Trimming means a field of only spaces becomes empty and fails the presenter's length
        // check.
        mEnquiry.setName(mName.getText().toString().trim());
        mEnquiry.setSubject(mSubject.getText().toString().trim());
        mEnquiry.setEmail(mEmail.getText().toString().trim());
        mEnquiry.setMessage(mMessage.getText().toString().trim());
    }

    private void setupData(Enquiry enquiry) {
        // The title is set only when the Enquiry carries one; otherwise the action bar keeps its
        // default title.
        if (mEnquiry != null && mEnquiry.getTitle() != null) {
            getSupportActionBar().setTitle(enquiry.getTitle());
        }
    }

    /**
     * Takes the window token from the decor view, so the keyboard is hidden whichever field has
     * focus. Exceptions are printed and ignored.
     */
    public void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returns true to mark the home press as handled once the screen is finishing.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void submitEnquiry(Enquiry enquiry) {
        hideSoftKeyboard();
        progress.setVisibility(View.VISIBLE);
        // Logs the mEnquiry field. The presenter passes that same object back as the parameter.
        Log.d("Enquiry", mEnquiry.toString());
    }

    @Override
    public void submitEnquiryError(String error) {
        // Hides the progress bar, which may be showing from an earlier request start, and shows
        // the error for a long duration.
        progress.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void submitEnquiryResponse(SubmitEnquiry reponse) {
        progress.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.sent), Toast.LENGTH_LONG).show();
        // The toast stays on screen after finish() closes the form.
        finish();
    }

}
