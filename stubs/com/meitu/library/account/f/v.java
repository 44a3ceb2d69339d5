package com.meitu.library.account.f;

/**
 * Stand-in for Meitu's account SDK event "login started" under its obfuscated name (proprietary, not
 * available): sign-in is refused, so it is never posted.
 */
public class v {
}
