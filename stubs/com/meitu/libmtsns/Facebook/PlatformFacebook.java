package com.meitu.libmtsns.Facebook;

import android.app.Activity;

import com.meitu.libmtsns.framwork.i.l;

/**
 * Stand-in for Meitu's Facebook platform (proprietary, not available): sign-in through it is refused.
 */
public class PlatformFacebook extends l {

    public PlatformFacebook(Activity activity) {
        super(activity);
    }
}
