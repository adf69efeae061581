// Stands in for React Native's ReactApplication, the Application through which the activity's
// delegate finds the host; for the host and package types; and for the old-architecture host,
// which the new architecture doesn't use.
package com.facebook.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.runtime.ReactHostImpl

interface ReactApplication {
  val reactHost: ReactHost
}

/**
 * An alias here; React Native's ReactHost is an interface that ReactHostImpl implements.
 */
typealias ReactHost = ReactHostImpl

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule>
}

abstract class ReactNativeHost
