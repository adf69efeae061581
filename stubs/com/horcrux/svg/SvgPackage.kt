// Stands in for the SVG library's package: its views need the renderer, and it has no native modules.
package com.horcrux.svg

import unnamed.nn0

class SvgPackage : nn0()
