/*
 * Drives KmDisplayActivity under Robolectric, with fakes for the input service, the root shell and
 * the bound shell service. The tests follow the mirror display's life: it is created when the
 * TextureView's surface appears, handles keys, is released on destroy, obeys the mirroring switch
 * and waits out the keep-alive delay. setUp writes the preferences, registers the fakes and builds
 * the activity last, so the activity starts with all of them in place. Each test then calls
 * surfaceAvailable to start the engine. The fake su script appends whatever the shell sends it to
 * shellLog, which is how tests read back the commands that ran.
 */
package com.pelrotia.ui.aa

import android.app.ActivityOptions
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.hardware.display.DisplayManager
import android.hardware.input.IInputManager
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Display
import android.view.InputEvent
import android.view.KeyEvent
import android.view.TextureView
import android.view.WindowManager
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelrotia.R
import com.pelrotia.coreapi.KmDisplayConfig
import com.pelrotia.service.ShellManagerService
import com.topjohnwu.superuser.Shell
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/** The mirror engine driven through the car-screen activity, with the system's hidden services faked. */
@RunWith(AndroidJUnit4::class)
class KmDisplayActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Holds every event the fake input service gets through injectInputEvent, in call order.
     */
    private val injected = mutableListOf<InputEvent>()
    /**
     * The fake su script appends its standard input here. Tests compare its lines with the before
     * and after commands set in setUp.
     */
    private val shellLog = File.createTempFile("fake-su", ".log")
    private lateinit var controller: ActivityController<KmDisplayActivity>

    @Before
    fun setUp() {
        // Written before the activity is built. Keep-alive 0 is the case where destroy releases
        // the display at once; only the keep-alive test overrides it.
        KmDisplayConfig.prefs(app).edit {
            putString(KmDisplayConfig.StartupApp.key, CAR_APP)
            putString(KmDisplayConfig.DisplayDpi.key, "240")
            // Two commands on separate lines, which the tests expect back as two log lines in this
            // order.
            putString(KmDisplayConfig.CreateVirtualDisplayBefore.key, "echo before1\necho before2")
            putString(KmDisplayConfig.DestroyVirtualDisplayAfter.key, "echo after")
            putString(KmDisplayConfig.KeepAliveSeconds.key, "0")
        }
        // The car app has a launcher activity.
        val launcher = ComponentName(CAR_APP, "$CAR_APP.Main")
        // Gives CAR_APP a launcher activity, which the first test expects to be started on the
        // display.
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        // The input service records what is injected.
        val input = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInputManager::class.java)) { _, m, a ->
            if (m.name == "injectInputEvent") injected += a[0] as InputEvent
            // Methods returning primitive boolean cannot return null, so they get false; all
            // others return null.
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IInputManager
        // Registered under INPUT_SERVICE, so input manager calls in the test reach this proxy.
        ShadowServiceManager.addBinderService(Context.INPUT_SERVICE, IInputManager::class.java, input)
        // A rooted phone whose shell writes down the commands it gets.
        val su = File.createTempFile("fake-su", ".sh").apply {
            // The script only copies its input to the log, so the commands are recorded but not
            // run.
            writeText("#!/bin/sh\ncat >> ${shellLog.absolutePath}\n")
            setExecutable(true)
        }
        // Set before any shell exists, so the next shell is built from the script's path.
        System.setProperty(Shell.PROPERTY, su.absolutePath)
        // A shell cached by an earlier test would otherwise be reused and ignore the new path.
        Shell.getCachedShell()?.close()
        // The system binds the engine to the app's shell service.
        val intent = Intent(ShellManagerService::class.java.name).setPackage("com.pelrotia")
        val service = Robolectric.setupService(ShellManagerService::class.java)
        // Answers a bindService call for that intent with the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, ShellManagerService::class.java), service.onBind(intent),
        )
        // Built last, once every fake above is in place.
        controller = Robolectric.buildActivity(KmDisplayActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Only destroys an activity that the test left alive.
        if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        // Clearing both the property and the cached shell makes the next test build its own fake
        // shell.
        System.clearProperty(Shell.PROPERTY)
        Shell.getCachedShell()?.close()
    }

    /** Makes the TextureView's surface available, as the system does, and returns the mirror's display. */
    private fun surfaceAvailable(): Display? {
        val view = controller.get().findViewById<TextureView>(R.id.tvDisplay)
        // Calls the listener directly with the view's laid-out size. Idling then runs the posted
        // work before the display is looked up.
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), view.width, view.height)
        shadowOf(Looper.getMainLooper()).idle()
        return mirrorDisplay()
    }

    /**
     * Null when no display, or more than one, has a name starting with KmDisplay-.
     */
    private fun mirrorDisplay(): Display? =
        app.getSystemService(DisplayManager::class.java).displays.singleOrNull { it.name.startsWith("KmDisplay-") }

    /**
     * Sends a down and then an up, as one press of a key would.
     */
    private fun pressKey(code: Int) {
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    @Test
    fun surfaceAvailable_createsDisplayOfViewSizeAndLaunchesStartupApp() {
        val view = controller.get().findViewById<TextureView>(R.id.tvDisplay)
        val display = surfaceAvailable()!!

        val metrics = DisplayMetrics().also { display.getRealMetrics(it) }
        // Width and height come from the view; the density is the DisplayDpi preference, 240.
        assertEquals(listOf(view.width, view.height, 240), listOf(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi))
        val started = shadowOf(app).nextStartedActivityForResult
        assertEquals(CAR_APP, started.intent.component?.packageName)
        // The startup app is launched with options that target the new display's id.
        assertEquals(display.displayId, ActivityOptions.fromBundle(started.options).launchDisplayId)
        // The user's commands ran through the root shell before the display was made.
        assertEquals(listOf("echo before1", "echo before2"), shellLog.readLines())
    }

    @Test
    fun back_hidesRecentsWhenShowing_elseInjectsBackIntoDisplay() {
        val display = surfaceAvailable()!!
        // Windows added through a context for the mirror display are tracked by this window
        // manager's shadow.
        val wm = Shadow.extract<ShadowWindowManagerImpl>(app.createDisplayContext(display).getSystemService(WindowManager::class.java))
        // The recents overlay is whichever added view holds the recent-task list.
        fun recents() = wm.views.firstOrNull { it.findViewById<android.view.View>(R.id.rv_recent_task) != null }

        pressKey(KeyEvent.KEYCODE_APP_SWITCH)
        // The recent tasks load off the main thread, then the overlay is added on it.
        repeat(500) { if (recents() == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertNotNull(recents())
        pressKey(KeyEvent.KEYCODE_BACK)
        // Half a second of looper time lets the overlay's removal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(recents())
        // This first Back only closes recents, so nothing is injected.
        assertTrue(injected.isEmpty())

        pressKey(KeyEvent.KEYCODE_BACK)
        // With recents closed, Back goes to the mirror display as a down and an up event.
        assertEquals(listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), injected.map { (it as KeyEvent).action })
        assertTrue(injected.all { (it as KeyEvent).keyCode == KeyEvent.KEYCODE_BACK })
        // getDisplayId is read by reflection. Both events must target the mirror display.
        assertTrue(injected.all { ReflectionHelpers.callInstanceMethod<Int>(it, "getDisplayId") == display.displayId })
    }

    @Test
    fun destroy_releasesDisplayAndRunsAfterCommands() {
        val display = surfaceAvailable()!!
        // Clears the before commands, so only what destroy runs is left to compare.
        shellLog.writeText("")

        controller.pause().stop().destroy()

        // getDisplay returns null once the virtual display has been released.
        assertNull(app.getSystemService(DisplayManager::class.java).getDisplay(display.displayId))
        assertEquals(listOf("echo after"), shellLog.readLines())
    }

    @Test
    fun mirroringOff_carScreenCreatesNothingUntilSwitchedOnAgain() {
        // The switch is turned off after setUp built the activity. The surface still creates
        // nothing, so the setting is read no earlier than surface time.
        KmDisplayConfig.prefs(app).edit { putBoolean(KmDisplayConfig.EnableMirror.key, false) }

        assertNull(surfaceAvailable())
        assertNull(shadowOf(app).nextStartedActivity)
        // Not even the before commands run.
        assertEquals(emptyList<String>(), shellLog.readLines())

        controller.pause().stop().destroy()
        KmDisplayConfig.prefs(app).edit { putBoolean(KmDisplayConfig.EnableMirror.key, true) }
        // A new activity built after switching back on behaves as in the first test.
        controller = Robolectric.buildActivity(KmDisplayActivity::class.java).setup()
        assertNotNull(surfaceAvailable())
        assertEquals(listOf("echo before1", "echo before2"), shellLog.readLines())
    }

    @Test
    fun keepAlive_closedCarScreenKeepsDisplayUntilTimeRunsOut() {
        // With a 45 s keep-alive, the display outlives a destroyed activity by that long.
        KmDisplayConfig.prefs(app).edit { putString(KmDisplayConfig.KeepAliveSeconds.key, "45") }
        val display = surfaceAvailable()!!
        controller.pause().stop().destroy()
        // Thirty seconds on is still inside the 45 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        controller = Robolectric.buildActivity(KmDisplayActivity::class.java).setup()
        // The new activity gets the same display id, so the kept display is reused.
        assertEquals(display.displayId, surfaceAvailable()?.displayId)
        // The before commands appear only once, so reusing the display did not run them again.
        assertEquals(listOf("echo before1", "echo before2"), shellLog.readLines())

        controller.pause().stop().destroy()
        // The wait counts from this second destroy: after 44 s the display remains, and at 45 s it
        // is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44))
        assertNotNull(mirrorDisplay())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(mirrorDisplay())
        // The after command runs when the kept display is finally released.
        assertEquals("echo after", shellLog.readLines().last())
    }

    private companion object {
        /**
         * The startup app's package. setUp gives it a launcher, and the first test expects it as
         * the launched component.
         */
        const val CAR_APP = "com.example.car"
    }
}
