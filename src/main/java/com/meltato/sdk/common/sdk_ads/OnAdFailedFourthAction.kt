/*
 * Function object that forwards each invocation to the wrapped failure action.
 */
package com.meltato.sdk.common.sdk_ads

class OnAdFailedFourthAction(
    private val loadFailAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        loadFailAction()
    }
}
