package com.meitu.library.account.util;

/**
 * Stand-in for Meitu's account SDK sign-in check under its obfuscated name (proprietary, not available):
 * c(sign-in) = its token text (none when there is no sign-in), c(text) = that text is not empty.
 */
public class L {

    public static String c(Object signIn) {
        return signIn == null ? null : signIn.toString();
    }

    public static boolean c(String text) {
        return text != null && !text.isEmpty();
    }
}
