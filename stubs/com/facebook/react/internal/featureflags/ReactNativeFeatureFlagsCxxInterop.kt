// Stands in for React Native's native feature flags: keeps the overriding flag set in force.
package com.facebook.react.internal.featureflags

object ReactNativeFeatureFlagsCxxInterop {
  var provider: Any? = null
    private set

  fun override(provider: Any) {
    this.provider = provider
  }
}
