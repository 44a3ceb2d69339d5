package com.meitu.libmtsns.framwork.i;

import com.meitu.libmtsns.a.b.b_2;

/**
 * Stand-in for Meitu's social-platform status callback (proprietary, not available): a(platform, action,
 * result, info) = an action ended with a result, a(platform, action) = it was cancelled.
 */
public abstract class m {

    public void a(l platform, int action, b_2 result, Object... info) {
    }

    public void a(l platform, int action) {
    }
}
