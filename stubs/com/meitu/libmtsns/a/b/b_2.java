package com.meitu.libmtsns.a.b;

/**
 * Stand-in for Meitu's social-platform result under its obfuscated name (proprietary, not available):
 * a = its code, 0 for success.
 */
public class b_2 {
    private int code;

    public int a() {
        return code;
    }
}
