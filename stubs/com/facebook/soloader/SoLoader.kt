// Stands in for SoLoader, the native library loader: on the JVM there is nothing to load.
package com.facebook.soloader

import android.content.Context

object SoLoader {
  /**
   * Empty; SoLoader's init prepares native library loading.
   */
  fun init(context: Context, externalSoMapping: Any) {}
}
