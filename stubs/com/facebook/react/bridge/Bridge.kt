// Stands in for React Native's native bridge: the types a native module is written against. No
// JavaScript runs here; a caller hands its Promise in and calls the module's methods directly.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, throwable: Throwable)
}

/** The context the host makes once when it starts, and hands to every package. */
class ReactApplicationContext(base: Context) : ContextWrapper(base)

/** Base of a native module: JavaScript finds it by getName(). */
abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) {
  abstract fun getName(): String
}

/** Marks the methods JavaScript may call. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

/** Names the bundle the host would run. */
class JSBundleLoader private constructor(val sourceUrl: String) {
  companion object {
    /**
     * Only keeps the URL; React Native's loader also reads the asset when the host loads the
     * bundle.
     */
    fun createAssetLoader(context: Context, assetUrl: String, loadSynchronously: Boolean) =
        JSBundleLoader(assetUrl)
  }
}
