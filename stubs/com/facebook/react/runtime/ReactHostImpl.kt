// Stands in for React Native's host. When started it makes one ReactApplicationContext and the
// native modules of every package in its delegate, reachable by getName(); no JavaScript runs.
package com.facebook.react.runtime

import android.content.Context

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory

class ReactHostImpl(
    private val context: Context,
    val delegate: DefaultReactHostDelegate,
    componentFactory: ComponentFactory,
) {
  /** The native modules by getName(); null until the host starts. */
  var nativeModules: Map<String, ReactContextBaseJavaModule>? = null
    private set

  /**
   * Synchronous and without JavaScript here; React Native's start is asynchronous, returns a task
   * and loads the bundle.
   */
  fun start() {
    if (nativeModules != null) return
    val reactContext = ReactApplicationContext(context)
    nativeModules =
        delegate.reactPackages.flatMap { it.createNativeModules(reactContext) }.associateBy { it.getName() }
  }
}
