/*
 * Steps a FakeRootedPhone through a module's life. After each step it reruns every check through
 * CheckEngine.runAll and reads the MIRROR card's state. The order matters, because each step
 * builds on the phone's files as the step before left them.
 */
package com.pelrotia.ui.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.deploy.FakeRootedPhone
import com.pelrotia.deploy.ModuleDeployer
import com.pelrotia.deploy.RootEnv
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The MIRROR card through a module's life on a rooted phone: deploy, reboot, start, disable, go stale. */
@RunWith(AndroidJUnit4::class)
class ModuleLifecycleTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs all checks, blocking, and keeps only the MIRROR result.
     */
    private fun mirror() = runBlocking { CheckEngine.runAll(ctx) }.first { it.id == CheckId.MIRROR }

    @Test fun mirrorCardFollowsTheModuleState() = FakeRootedPhone().use { phone ->
        assertEquals(RootEnv.RootManager.MAGISK, mirror().rootKind)

        ModuleDeployer.deploy(ctx) {}
        // The module is deployed, but there has been no reboot since.
        assertEquals(MirrorState.REBOOT_PENDING, mirror().mirrorState)

        phone.reboot()
        // The phone has rebooted, yet there is no injected marker.
        assertEquals(MirrorState.INJECT_FAILED, mirror().mirrorState)

        // The module's service.sh marks the boot it ran in.
        phone.moduleFile("injected").writeText(File(phone.root, "boot_id").readText())
        // The marker holds the current boot_id, so injection counts as done and the card is OK.
        assertEquals(CheckStatus.OK to MirrorState.ACTIVE, mirror().let { it.status to it.mirrorState })

        // This fingerprint differs from the deployed one.
        phone.moduleFile("fingerprint").writeText("older\n")
        assertEquals(MirrorState.NEEDS_REDEPLOY, mirror().mirrorState)

        // A disable file in the module folder outranks the stale fingerprint.
        phone.moduleFile("disable").createNewFile()
        assertEquals(MirrorState.AUTO_DISABLED, mirror().mirrorState)
    }
}
