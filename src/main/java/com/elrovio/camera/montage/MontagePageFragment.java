package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A page of the montage panels for one face part (page type: 2 face, 909 nose, 4 eye, 5 eyebrow, 6 mouth). */
public abstract class MontagePageFragment extends Fragment {

    private static final String ARG_PAGE_TYPE = "page_type";

    /** Sets the page type; returns the page. */
    public MontagePageFragment withPageType(int pageType) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt(ARG_PAGE_TYPE, pageType);
        setArguments(args);
        return this;
    }

    public int getPageType() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_PAGE_TYPE);
    }

    /** The part's values went back to their defaults. */
    public abstract void onPageReset();
}
