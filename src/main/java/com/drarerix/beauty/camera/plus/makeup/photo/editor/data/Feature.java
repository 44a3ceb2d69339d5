/*
 * Serializable holder of an int isComl value and a url; the fixed serialVersionUID keeps earlier
 * serialized instances readable after the class is recompiled.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.data;

import java.io.Serializable;

public class Feature  implements Serializable {

    private static final long serialVersionUID = -2971644241252427225L;
    private int isComl;
    private String url;

    public int getIsComl() {
        return isComl;
    }

    public String getUrl() {
        return url;
    }

    public void setIsComl(int isComl) {
        this.isComl = isComl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
