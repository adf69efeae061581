// Stands in for React Native pieces that the release build renamed and whose names their use
// doesn't show: the host's exception handler (qs), and React Native's core package and the
// autolinked library packages (nn0, mj0, pr0), which have no native modules here.
package unnamed

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class qs(private val kind: Int) : (Exception) -> Unit {
  override fun invoke(e: Exception) = throw e
}

open class nn0 : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext) =
      emptyList<ReactContextBaseJavaModule>()
}

class mj0(private val kind: Int) : nn0()

class pr0(private val kind: Int) : nn0()
