/*
 * Starts the app once through FreshProcess.launch, then prints the main component's name and the
 * names of the native modules the started host registered. It asserts nothing.
 */
package com.ixvafen

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as a launcher would, with Robolectric as the device: the package's launch intent,
 * then the activity it names. Kept out of the test run; the README says how to run it.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample : FreshProcess() {
  @Test
  fun start() {
    println("opened: ${launch().reactActivityDelegate.mainComponentName}")
    println("native modules: ${app.reactHost.nativeModules!!.keys.joinToString()}")
  }
}
