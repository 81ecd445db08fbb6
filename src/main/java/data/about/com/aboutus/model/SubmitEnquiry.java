package data.about.com.aboutus.model;

/**
 * The server's answer to an enquiry: {"success":1,"message":"Thank you"}; success 0 with the
 * reason otherwise.
 */
public class SubmitEnquiry {

    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
