// Stands in for React Native's map of merged native libraries; there are none here.
package com.facebook.react.soloader

object OpenSourceMergedSoMapping
