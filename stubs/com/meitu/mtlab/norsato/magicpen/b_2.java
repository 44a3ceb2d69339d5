package com.meitu.mtlab.norsato.magicpen;

/**
 * Stand-in for Meitu's magic-pen view listener under its obfuscated name (proprietary, not available):
 * a = the drawing surface is ready, Z = a stroke starts, U and ia = a stroke ends, pa = the pen is set.
 */
public interface b_2 {
    void a();

    void Z();

    void U();

    void ia();

    void pa();
}
