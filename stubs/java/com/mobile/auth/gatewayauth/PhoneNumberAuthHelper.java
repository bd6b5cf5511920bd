/*
 * Stand-in for the one-key login service's SDK, which is not rebuilt here: the service is never
 * available on this machine, so no login page of its own is ever shown.
 */
package com.mobile.auth.gatewayauth;

public class PhoneNumberAuthHelper {

    /** The one-key service is never available here; callers fall back to their own login. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /**
     * Does nothing here; in the SDK this closes its login page.
     */
    public void quitLoginPage() {
    }
}
