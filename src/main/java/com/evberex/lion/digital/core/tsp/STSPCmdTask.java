/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.evberex.lion.digital.core.tsp;

public interface STSPCmdTask {
}
