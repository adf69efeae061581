// Stands in for the Hermes JavaScript engine's factory; no engine runs on the JVM.
package com.facebook.react.runtime.hermes

class HermesInstance(allocInOldGenBeforeTTI: Boolean)
