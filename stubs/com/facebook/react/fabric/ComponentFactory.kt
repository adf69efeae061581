// Stands in for the Fabric renderer's component factory; no renderer runs here.
package com.facebook.react.fabric

class ComponentFactory
