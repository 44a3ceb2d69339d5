package com.meitu.countrylocation.a;

import com.meitu.countrylocation.digest.DigestUtil;

/**
 * Stand-in for Meitu's digest helper under its obfuscated name (proprietary, not available): a = MD5 hex
 * of a string, see com.meitu.countrylocation.digest.DigestUtil.
 */
public class d_2 {

    public static String a(String text) {
        return DigestUtil.digest(text);
    }
}
