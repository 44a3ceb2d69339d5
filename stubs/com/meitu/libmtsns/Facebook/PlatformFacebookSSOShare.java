package com.meitu.libmtsns.Facebook;

import android.app.Activity;

import com.meitu.libmtsns.framwork.i.l;

/**
 * Stand-in for Meitu's Facebook share platform (proprietary, not available): the Facebook SDK is not
 * present, so a(params) shares nothing and no result comes back. f_2 holds what to share (built by
 * f_2.a_2: link, then b = text, a = build; c = image path).
 */
public class PlatformFacebookSSOShare extends l {

    public PlatformFacebookSSOShare(Activity activity) {
        super(activity);
    }

    public void a(f_2 params) {
    }

    public static class f_2 {
        public String link;
        public String text;
        public String c;

        public static class a_2 {
            private final f_2 params = new f_2();

            public a_2(String link) {
                params.link = link;
            }

            public a_2 b(String text) {
                params.text = text;
                return this;
            }

            public f_2 a() {
                return params;
            }
        }
    }
}
