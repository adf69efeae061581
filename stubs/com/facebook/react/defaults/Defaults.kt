// Stands in for React Native's defaults for the new architecture: the activity delegate, the
// process-wide host, the host delegate, which holds what the host needs, the TurboModule manager
// delegate's builder, the renderer's component registry, which has nothing to register here, and
// the entry point's release level.
package com.facebook.react.defaults

import android.app.Activity

import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.hermes.HermesInstance

class DefaultReactActivityDelegate(activity: Activity, mainComponentName: String?) :
    ReactActivityDelegate(activity, mainComponentName)

object DefaultReactHost {
  /**
   * Settable here; React Native keeps this private and sets it in getDefaultReactHost.
   */
  var reactHost: ReactHost? = null
}

class DefaultReactHostDelegate(
    val jsMainModulePath: String,
    val jsBundleLoader: JSBundleLoader,
    val reactPackages: List<ReactPackage>,
    val jsRuntimeFactory: HermesInstance,
    val exceptionHandler: (Exception) -> Unit,
    val turboModuleManagerDelegateBuilder: DefaultTurboModuleManagerDelegate.Builder,
)

class DefaultTurboModuleManagerDelegate {
  class Builder
}

object DefaultComponentsRegistry {
  /**
   * Empty here; React Native's registers components natively.
   */
  fun register(componentFactory: ComponentFactory) {}
}

object DefaultNewArchitectureEntryPoint {
  val releaseLevel = ReleaseLevel.STABLE
}
