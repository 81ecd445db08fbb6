/*
 * Serializable, so the form can travel between screens. The constructor fixes title and url, and
 * no setter changes them, so a form keeps its target for life. The four user fields start null and
 * must be set before AboutAPITask posts them, since each is sent as a form parameter.
 */
package data.about.com.aboutus.model;

import java.io.Serializable;

/**
 * The enquiry form: its title and the URL it is posted to, and what the user typed.
 */
public class Enquiry implements Serializable {

    private String title;
    private String url;
    private String name;
    private String email;
    private String subject;
    private String message;

    public Enquiry(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
