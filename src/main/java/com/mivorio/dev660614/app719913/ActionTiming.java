/*
 * Four int codes, 0 to 3, returned by a helper's getStatus(); per the tests, AFTER_CLOSE ignores a
 * failure while AFTER_CLOSE_OR_FAIL also runs the action on one.
 */
package com.mivorio.dev660614.app719913;

/**
 * When InterstitialHelperBase runs its action, as getStatus() answers.
 */
final class ActionTiming {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int AFTER_CLOSE = 2;
    static final int AFTER_CLOSE_OR_FAIL = 3;
}
