/*
 * Chat message record holding sender, text and timestamp. The empty constructor lets Jackson build
 * it and then fill it through the setters. Unknown JSON keys are ignored.
 */
package net.weltenix.meet.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    private String from;
    private String message;
    /**
     * Object rather than Long, so the timestamp keeps whatever shape it had in the JSON.
     */
    private Object timeStamp;

    public Message() {

    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public Object getTimeStamp() {
        return timeStamp;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeStamp(Object timeStamp) {
        this.timeStamp = timeStamp;
    }
}
