/*
 * Abstract class with no fields or methods for subclasses to inherit.
 */
package kr.ixralio.epic7;

abstract public class BaseMarker {
}
