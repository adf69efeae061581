// Stands in for React Native's release levels, which choose the feature flags at start.
package com.facebook.react.common

enum class ReleaseLevel { EXPERIMENTAL, CANARY, STABLE }
