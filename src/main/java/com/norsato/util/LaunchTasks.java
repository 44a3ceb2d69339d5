package com.norsato.util;

/**
 * The work that waits for the end of the application's start (the application calls run() as its last
 * step). No caller in this version hands it any work, so run() has none to do.
 */
public class LaunchTasks {

    public static void run() {
    }
}
