package com.ixvafen

import unnamed.ps
import unnamed.t31
import unnamed.w31

class MainActivity : t31() {
  override fun createReactActivityDelegate(): w31 =
      ps(this, mainComponentName)

  /**
   * Must match the component name that the JS bundle registers with AppRegistry.
   */
  override fun getMainComponentName(): String = "Quantaureum"
}
