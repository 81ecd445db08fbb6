package com.selbetia.ukvisit.bean;

import java.io.Serializable;

/**
 * What DialogueConfirmationFragment shows, and the action its OK button takes (e.g.
 * Constants.ACTION_CALL with the number as content).
 */
public class DialogueData implements Serializable {

    private int action;
    private String content;

    public DialogueData(String title, int action, String content) {
        this.action = action;
        this.content = content;
    }

    public int getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }
}
