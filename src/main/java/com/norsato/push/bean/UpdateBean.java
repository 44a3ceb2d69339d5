package com.norsato.push.bean;

/** The app server's notice of a newer version; home remembers its id once shown. */
public class UpdateBean {
    private int id;

    public int getId() {
        return id;
    }
}
