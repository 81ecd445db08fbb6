/*
 * Presenter for AboutActivity that opens EnquiryActivity. It passes a Serializable Enquiry built
 * from two string resources, the feedback title and the enquiry URL.
 */
package data.about.com.aboutus.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import data.about.com.aboutus.R;
import data.about.com.aboutus.model.Enquiry;
import data.about.com.aboutus.rs.EnquiryActivity;

public class AboutActivityPresenter implements AboutActivityManager {

    private Context mContext;

    public AboutActivityPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void startEnquiryActivity() {
        Intent in = new Intent(mContext, EnquiryActivity.class);
        Bundle b = new Bundle();

        // EnquiryActivity.collectData reads this back under the same key. Its setupData then uses
        // the title for the action bar.
        b.putSerializable(
                EnquiryActivity.ARG_DATA_ENQUIRY_DATA,
                new Enquiry(mContext.getString(R.string.title_feedback),
                        mContext.getString(R.string.url_enquiry)));
        in.putExtras(b);
        mContext.startActivity(in);
    }
}
