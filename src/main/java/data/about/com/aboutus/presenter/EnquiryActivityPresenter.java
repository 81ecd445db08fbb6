/*
 * Checks an Enquiry's four required fields in order: name, email, subject, then message. It
 * reports only the first empty one, as a localized error. If all four are present, it sends the
 * enquiry through AboutAPITask and maps the task's callbacks onto EnquiryActivityManager: a
 * connection start becomes submitEnquiry, a reply whose success is 1 becomes
 * submitEnquiryResponse, and everything else becomes submitEnquiryError.
 */
package data.about.com.aboutus.presenter;

import android.content.Context;

import data.about.com.aboutus.R;
import data.about.com.aboutus.api.AboutAPITask;
import data.about.com.aboutus.model.Enquiry;
import data.about.com.aboutus.model.SubmitEnquiry;

public class EnquiryActivityPresenter {

    private Context mContext;

    public EnquiryActivityPresenter(Context context) {
        mContext = context;
    }

    public void submitEnquiry(final EnquiryActivityManager manager, final Enquiry enquiry) {
        // A field fails when it is null or has length 0. Whitespace-only input is caught too,
        // because EnquiryActivity trims before calling: "   " becomes "" and gets need_name.
        if (enquiry == null || enquiry.getName() == null || enquiry.getName().length() <= 0) {
            manager.submitEnquiryError(mContext.getString(R.string.need_name));
            return;
        }

        // Only presence is checked here; the email text is not inspected further.
        if (enquiry == null || enquiry.getEmail() == null || enquiry.getEmail().length() <= 0) {
            manager.submitEnquiryError(mContext.getString(R.string.need_email));
            return;
        }

        if (enquiry == null || enquiry.getSubject() == null || enquiry.getSubject().length() <= 0) {
            manager.submitEnquiryError(mContext.getString(R.string.need_subject));
            return;
        }
        if (enquiry == null || enquiry.getMessage() == null || enquiry.getMessage().length() <= 0) {
            manager.submitEnquiryError(mContext.getString(R.string.need_message));
            return;
        }

        // The request code 102 and the enquiry are handed to AboutAPITask, and call() starts it.
        // Results arrive through the anonymous callback below.
        new AboutAPITask(mContext,
                102,
                new AboutAPITask.AboutAPITaskManager() {

                    @Override
                    public void ConnectingToServer() {
                        // The connection start is forwarded as manager.submitEnquiry. In
                        // EnquiryActivity this shows the progress bar and logs the enquiry, so it
                        // marks "started", not "done".
                        manager.submitEnquiry(enquiry);
                    }

                    @Override
                    public void noInternetConnection() {
                        manager.submitEnquiryError("You don't have internet connection.");
                    }

                    @Override
                    public void serverError() {
                        manager.submitEnquiryError(mContext.getString(R.string.server_error));
                    }

                    @Override
                    public void submitEnquiry(SubmitEnquiry result) {
                        super.submitEnquiry(result);
                        // success must be non-null before the == 1 comparison unboxes it. A null
                        // result, null success, or a value such as 0 all fall through to
                        // server_error.
                        if (result != null && result.getSuccess() != null && result.getSuccess() == 1) {
                            manager.submitEnquiryResponse(result);
                            return;
                        }
                        manager.submitEnquiryError(mContext.getString(R.string.server_error));
                    }
                }, enquiry).call();
    }
}
