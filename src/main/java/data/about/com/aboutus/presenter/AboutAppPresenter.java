/*
 * Starts either EnquiryActivity, with an Enquiry built from the feedback-title and enquiry-URL
 * resources, or AboutActivity. The starts use the Context given at construction.
 */
package data.about.com.aboutus.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import data.about.com.aboutus.R;
import data.about.com.aboutus.model.Enquiry;
import data.about.com.aboutus.rs.AboutActivity;
import data.about.com.aboutus.rs.EnquiryActivity;

public class AboutAppPresenter {

    private Context mContext;

    public AboutAppPresenter(Context context) {
        mContext = context;
    }

    public void startEnquiryActivity() {
        Intent in = new Intent(mContext, EnquiryActivity.class);
        Bundle b = new Bundle();

        b.putSerializable(
                EnquiryActivity.ARG_DATA_ENQUIRY_DATA,
                new Enquiry(mContext.getString(R.string.title_feedback),
                        mContext.getString(R.string.url_enquiry)));
        in.putExtras(b);
        mContext.startActivity(in);
    }

    /**
     * The bundle is empty, so AboutActivity.collectData finds neither of its keys. Its contentText
     * stays null and onResume leaves the content view unchanged.
     */
    public void startAboutActivity() {
        Intent in = new Intent(mContext, AboutActivity.class);
        Bundle b = new Bundle();
        in.putExtras(b);
        mContext.startActivity(in);
    }
}
