package com.selbetia.ukvisit.bean;

import java.io.Serializable;

/**
 * What DialogueConfirmationFragment shows, and the action its OK button takes (e.g.
 * Constants.ACTION_CALL with the number as content).
 */
public class DialogueData implements Serializable {

    private String title;
    private int action;
    private String content;

    public DialogueData(String title, int action, String content) {
        this.title = title;
        this.action = action;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public int getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }
}
