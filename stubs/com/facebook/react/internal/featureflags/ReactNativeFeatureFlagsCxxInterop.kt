// Stands in for React Native's native feature flags: keeps the overriding flag set in force. The
// flag set of each release level holds no flags here.
package com.facebook.react.internal.featureflags

object ReactNativeFeatureFlagsCxxInterop {
  var provider: Any? = null
    private set

  fun override(provider: Any) {
    // Only stored; React Native hands it to native code.
    this.provider = provider
  }
}

class ReactNativeFeatureFlagsOverrides_RNOSS_Experimental_Android

class ReactNativeFeatureFlagsOverrides_RNOSS_Canary_Android

class ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android
