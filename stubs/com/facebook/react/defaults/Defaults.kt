// Stands in for React Native's defaults for the new architecture: the host delegate, which holds
// what the host needs, and the renderer's component registry, which has nothing to register here.
package com.facebook.react.defaults

import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.hermes.HermesInstance

import unnamed.j71
import unnamed.o8

class DefaultReactHostDelegate(
    val jsMainModulePath: String,
    val jsBundleLoader: JSBundleLoader,
    val reactPackages: List<j71>,
    val jsRuntimeFactory: HermesInstance,
    val exceptionHandler: (Exception) -> Unit,
    val turboModuleManagerDelegateBuilder: o8,
)

object DefaultComponentsRegistry {
  fun register(componentFactory: ComponentFactory) {}
}
