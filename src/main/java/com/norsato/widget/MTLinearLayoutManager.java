package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The linear layout manager of the editor's lists. */
public class MTLinearLayoutManager extends LinearLayoutManager {

    public MTLinearLayoutManager(Context context) {
        super(context);
    }
}
