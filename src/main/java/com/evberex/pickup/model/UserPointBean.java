/*
 * Three public int counters, each 0 until assigned.
 */
package com.evberex.pickup.model;

public class UserPointBean {

    public int badgeCount;
    public int level;
    public int pointsCount;


}
