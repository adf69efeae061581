/*
 * Hands React Native's host the app's two native modules, the clipboard guard and the notifier,
 * built on the context the host passes in.
 */
package com.ixvafen

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The app's own native modules. Nothing else registers them; MainApplication adds this package to
 * the host.
 */
class QauCryptoPackage : ReactPackage {
  /**
   * The host calls this when it starts. Each call builds new module instances, so the two modules
   * share nothing but that context.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
      listOf(ClipboardGuardModule(reactContext), NotifierModule(reactContext))
}
