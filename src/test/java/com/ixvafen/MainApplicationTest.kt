/*
 * Checks what MainApplication's start leaves in place: a default uncaught-exception handler that
 * writes to the native crash log, and one host, shared with DefaultReactHost, that carries the app
 * package. It also checks that a launch opens the Quantaureum component with exactly the
 * ClipboardGuard and Notifier modules.
 */
package com.ixvafen

import com.facebook.react.defaults.DefaultReactHost

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest : FreshProcess() {
  @Test
  fun startLeavesTheCrashLogInstalled() {
    // No launch first: the handler must be installed by creating the application alone.
    Thread.getDefaultUncaughtExceptionHandler()!!
        .uncaughtException(Thread.currentThread(), IllegalStateException("boom at start"))
    assertTrue(NativeCrashLog.readAndClear(app)!!.contains("boom at start"))
  }

  @Test
  fun hostIsBuiltOnceWithTheAppPackage() {
    val host = app.reactHost
    assertSame(host, app.reactHost)
    assertSame(host, DefaultReactHost.reactHost)
    assertTrue(host.delegate.reactPackages.any { it is QauCryptoPackage })
  }

  @Test
  fun launcherOpensTheMainComponentWithTheAppModules() {
    assertEquals("Quantaureum", launch().reactActivityDelegate.mainComponentName)
    assertEquals(setOf("ClipboardGuard", "Notifier"), app.reactHost.nativeModules!!.keys)
  }
}
