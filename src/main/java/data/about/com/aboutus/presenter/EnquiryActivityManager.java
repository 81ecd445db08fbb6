/*
 * Callbacks the enquiry presenter makes to the screen: the request is starting, it failed with a
 * message, or it succeeded with the server reply.
 */
package data.about.com.aboutus.presenter;

import data.about.com.aboutus.model.Enquiry;
import data.about.com.aboutus.model.SubmitEnquiry;

public interface EnquiryActivityManager {
    void submitEnquiry(Enquiry enquiry);
    void submitEnquiryError(String error);
    void submitEnquiryResponse(SubmitEnquiry reponse);
}
