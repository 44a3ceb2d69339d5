package com.norsato.util;

/** The alert of DialogUtils2.showAlert. */
public class AlertHelper {

    /** Told when the alert's button is pressed. */
    public interface OnButtonClickListener {
        void onClick();
    }
}
