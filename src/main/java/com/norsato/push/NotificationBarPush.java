package com.norsato.push;

import java.io.Serializable;

/**
 * A push as the app shows and opens it: its task id, title, text, the app link it opens
 * ({@code norsato://...}), the web address that the link names, and its type (0 for a push from the
 * push service, 1 for the app's own reminder).
 */
public class NotificationBarPush implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskId;
    private String title;
    private String content;
    private String uri;
    private String url;
    private int pushType;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
