package com.drarerix.beauty.camera.plus.makeup.photo.editor.advert;

import java.io.Serializable;

/**
 * Serializable error payload holding a message and a numeric code. ERROR_CODE_EMPTY is 10001;
 * unset codes read as 0.
 */
public class ErrorBean implements Serializable {

    public static final int ERROR_CODE_EMPTY = 10001;

    private String error;
    private int error_code;

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * @return the error_code
     */
    public int getErrorCode() {
        return error_code;
    }

    /**
     * @param error_code the error_code to set
     */
    public void setErrorCode(int error_code) {
        this.error_code = error_code;
    }

}
