// Stands in for React Native's start-up pieces that the release build renamed: the native entry
// (us), the feature-flag set of each release level (z61, y61), the branch for a level outside the
// three (g9), and a host-wide switch that the start turns on (z52).
package unnamed

object us {
  /** Loads the app's native entry; there is none on the JVM. */
  fun r() {}
}

open class y61(private val kind: Int)

class z61(kind: Int) : y61(kind)

object g9 {
  fun k() {}
}

object z52 {
  var a = false
}
