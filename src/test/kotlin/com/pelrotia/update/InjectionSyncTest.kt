/*
 * Checks the flags that InjectionSync.compute derives from two fingerprints, whether the APK was
 * updated since boot, and the deployed and injected states.
 */
package com.pelrotia.update

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InjectionSyncTest {
    @Test fun redeployOnlyWhenDeployedAndFingerprintDiffers() {
        // The fingerprints differ while deployed, so a redeploy is needed.
        assertTrue(InjectionSync.compute("old", "new", false, deployed = true, injected = true).needRedeploy)
        // Nothing is deployed, so the differing fingerprints do not ask for a redeploy.
        assertFalse(InjectionSync.compute(null, "new", false, deployed = false, injected = false).needRedeploy)
        assertTrue(InjectionSync.compute("same", "same", false, deployed = true, injected = true).upToDate)
    }

    @Test fun rebootOnlyWhenInjectedAndApkUpdatedSinceBoot() {
        val s = InjectionSync.compute("fp", "fp", apkUpdatedSinceBoot = true, deployed = true, injected = true)
        // The fingerprints match, but the APK changed since boot while injected, so a reboot is
        // needed and the state is not up to date.
        assertEquals(true to false, s.needReboot to s.upToDate)
        // Without injection, an APK update since boot does not ask for a reboot.
        assertFalse(InjectionSync.compute("fp", "fp", true, deployed = true, injected = false).needReboot)
    }
}
