/*
 * Declares a single accessor that hands out a Koin container instance.
 */
package koin;

public interface KoinProvider {
    org.koin.core.Koin get();
}
