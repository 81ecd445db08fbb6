/*
 * Gson model of the emergency list reply: a boxed success flag, null when absent, and the list of
 * services, null when "content" is missing.
 */
package com.selbetia.ukvisit.bean.emergency;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of emergancy_details: {"success":1,"content":[{"name":...,"contact":...}, ...]}.
 */
public class GetEmergencyResponse implements Serializable {

    private Integer success;
    private List<Emergency> content;

    public Integer getSuccess() {
        return success;
    }

    public List<Emergency> getContent() {
        return content;
    }
}
