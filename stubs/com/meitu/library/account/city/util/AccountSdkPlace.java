package com.meitu.library.account.city.util;

import java.io.Serializable;

/**
 * Stand-in for Meitu's account SDK place (proprietary, not available): what the city chooser hands back;
 * it never chooses one here.
 */
public class AccountSdkPlace implements Serializable {
}
