/*
 * Callback through which an about screen asks to open the enquiry form.
 */
package data.about.com.aboutus.presenter;

public interface AboutActivityManager {
    void startEnquiryActivity();
}
