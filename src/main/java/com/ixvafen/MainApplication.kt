/*
 * Builds the React Native host for the new architecture and prepares the process at startup.
 * onCreate installs crash logging, loads native libraries, then applies the feature-flag overrides
 * for the current release level. reactHost is built lazily from a fixed package list, a JS bundle
 * from the assets and a Hermes runtime. It is cached in DefaultReactHost so the process keeps one
 * host.
 */
package com.ixvafen

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsOverrides_RNOSS_Canary_Android
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsOverrides_RNOSS_Experimental_Android
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.horcrux.svg.SvgPackage

import unnamed.g9
import unnamed.mj0
import unnamed.nn0
import unnamed.pr0
import unnamed.qs
import unnamed.us
import unnamed.z52

class MainApplication: Application(), ReactApplication {
  /**
   * Lazy, so the package list and host are built on first access rather than at construction, and
   * every later access returns the same value.
   */
  override val reactHost: ReactHost by lazy {
    val context = applicationContext
    // Seven packages are listed in order and QauCryptoPackage is appended, giving eight;
    // toMutableList is needed because listOf yields a read-only list.
    val packageList =
        listOf<ReactPackage>(
                nn0(),
                mj0(1),
                mj0(0),
                pr0(0),
                pr0(2),
                pr0(1),
                SvgPackage()).toMutableList().apply {
            add(QauCryptoPackage())
          }
    // Handed to the host delegate below as its exception handler.
    val exceptionHandler = qs(0)
    // Reuse the host already created in this process, if any.
    DefaultReactHost.reactHost ?: run {
      // Loads the bundle from the APK assets; the third argument makes the load synchronous.
      val jsBundleLoader =
          JSBundleLoader.createAssetLoader(context, "assets://index.android.bundle", true)
      // "index" names the JS main module; the packages, Hermes runtime and exception handler all
      // reach the host through this delegate.
      val delegate =
          DefaultReactHostDelegate(
              "index",
              jsBundleLoader,
              packageList,
              HermesInstance(false),
              exceptionHandler,
              DefaultTurboModuleManagerDelegate.Builder())
      val componentFactory = ComponentFactory()
      // The factory is registered before ReactHostImpl receives it, and the new host is stored in
      // DefaultReactHost.reactHost, which the reuse check above reads.
      DefaultComponentsRegistry.register(componentFactory)
      ReactHostImpl(context, delegate, componentFactory).also { DefaultReactHost.reactHost = it }
    }
  }

  /**
   * Any access throws a RuntimeException; only reactHost serves as the host.
   */
  val reactNativeHost: ReactNativeHost
    get() = throw RuntimeException("You should not use ReactNativeHost directly in the New Architecture")

  override fun onCreate() {
    super.onCreate()

    // Install the private crash log first, so a crash anywhere below still gets
    // a stack trace logged.
    NativeCrashLog.install(applicationContext)
    // Native libraries are loaded here, before the feature-flag override below goes through the
    // C++ interop.
    SoLoader.init(this, OpenSourceMergedSoMapping)

    // Apply the feature-flag overrides matching the configured level.
    when (DefaultNewArchitectureEntryPoint.releaseLevel.ordinal) {
      // Ordinal 0 selects the experimental overrides, 1 canary and 2 stable; for example, ordinal
      // 2 applies the stable set and then goes on to the two calls after the when.
      0 -> ReactNativeFeatureFlagsCxxInterop.override(ReactNativeFeatureFlagsOverrides_RNOSS_Experimental_Android())
      1 -> ReactNativeFeatureFlagsCxxInterop.override(ReactNativeFeatureFlagsOverrides_RNOSS_Canary_Android())
      2 -> ReactNativeFeatureFlagsCxxInterop.override(ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android())
      else -> {
        // Any other ordinal calls g9.k() and returns early, so the two steps below are skipped.
        g9.k()
        return
      }
    }
    // Reached only after one of the three override sets was applied.
    us.r()
    z52.a = true
  }
}
