/*
 * Empty abstract class that declares no fields or methods for subclasses.
 */
package com.evberex.common.ui;

public abstract class AbstractBase {
}
