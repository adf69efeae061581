/*
 * Gives each Robolectric test a freshly started app. The shared host is reset before the test and
 * the default crash handler dropped after it. The helpers launch MainActivity, fetch a started
 * host's native module by name, and call a module method through a recording promise.
 */
package com.ixvafen

import com.facebook.react.bridge.Promise
import com.facebook.react.defaults.DefaultReactHost

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric makes a new MainApplication for each test but keeps static state: each test drops
 * the process-wide host and the crash handler that its start installed.
 */
abstract class FreshProcess {
  val app: MainApplication
    get() = RuntimeEnvironment.getApplication() as MainApplication

  @Before
  fun dropHost() {
    // A host left here still holds modules built on an earlier test's context, because the host's
    // start returns early once it has modules.
    DefaultReactHost.reactHost = null
  }

  @After
  fun dropCrashHandler() {
    // Setting null restores the JVM default, so the next start's handler has no earlier test's
    // handler behind it.
    Thread.setDefaultUncaughtExceptionHandler(null)
  }

  /** Starts MainActivity as a launcher would. */
  fun launch(): MainActivity {
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // Fails fast if the manifest's launcher entry names any activity but MainActivity.
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    // setup() runs create, start, resume and visible, so the activity's onCreate starts the host.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
  }

  /** The native module that JavaScript reaches by this name once the app has started. */
  fun <T> module(name: String): T {
    launch()
    // The !! fails when no host has started. The cast is unchecked, so a wrong T fails only where
    // the value is used.
    @Suppress("UNCHECKED_CAST")
    return app.reactHost.nativeModules!![name] as T
  }

  /** Calls a module's method as JavaScript would, and gives what it resolved; it must not reject. */
  fun call(job: (RecordingPromise) -> Unit): Any? =
      RecordingPromise().also(job).also { assertEquals(null, it.rejected) }.resolved
}

/** What the JavaScript side of a call receives. */
class RecordingPromise : Promise {
  var resolved: Any? = null
  var rejected: Throwable? = null

  override fun resolve(value: Any?) {
    resolved = value
  }

  override fun reject(code: String, throwable: Throwable) {
    rejected = throwable
  }
}
