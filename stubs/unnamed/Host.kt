// Stands in for the React Native host types that the release build renamed: the host (m51), the
// package (j71), the old-architecture host (a71), the process-wide host (rs), the host's exception
// handler (qs), the TurboModule manager delegate builder (o8), and React Native's core package and
// the autolinked library packages (nn0, mj0, pr0), which have no native modules here.
package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.runtime.ReactHostImpl

typealias m51 = ReactHostImpl

interface j71 {
  fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule>
}

abstract class a71

object rs {
  var a: m51? = null
}

class qs(private val kind: Int) : (Exception) -> Unit {
  override fun invoke(e: Exception) = throw e
}

class o8(private val kind: Int)

open class nn0 : j71 {
  override fun createNativeModules(reactContext: ReactApplicationContext) =
      emptyList<ReactContextBaseJavaModule>()
}

class mj0(private val kind: Int) : nn0()

class pr0(private val kind: Int) : nn0()
