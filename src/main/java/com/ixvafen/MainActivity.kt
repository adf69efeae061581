/*
 * Hosts the React Native UI by starting the JS component registered as "Quantaureum" through the
 * default activity delegate.
 */
package com.ixvafen

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName)

  override fun getMainComponentName(): String = "Quantaureum"
}
