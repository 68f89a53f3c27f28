/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.evberex.common.utils;

public abstract class EmptyUtilsL {
}
