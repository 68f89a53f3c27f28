/*
 * Empty class, so an instance carries no data beyond its type.
 */
package com.evberex.pickup.model.event;

public class LogoutEvent {
}
