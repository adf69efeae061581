package com.ixvafen

import android.app.Activity

import com.facebook.react.ReactApplication

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import unnamed.t31

/**
 * Starts the app as a launcher would, with Robolectric as the device: the package's launch intent,
 * then the activity it names. Kept out of the test run; the README says how to run it.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    val activity = Robolectric.buildActivity(activityClass, intent).setup().get() as t31
    println("opened: ${activity.reactActivityDelegate.mainComponentName}")
    println("native modules: ${(app as ReactApplication).reactHost.nativeModules!!.keys.joinToString()}")
  }
}
