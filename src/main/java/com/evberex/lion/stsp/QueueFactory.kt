/*
 * Each call returns a new, empty LinkedList of strings.
 */
package com.evberex.lion.stsp

import java.util.LinkedList

internal object QueueFactory : () -> LinkedList<String> by ::LinkedList
