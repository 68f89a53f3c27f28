/*
 * Serializable holder for a single public vin string, null until assigned.
 */
package com.evberex.pickup.model;

import java.io.Serializable;

public class VinEntity implements Serializable {

    public String vin;

}
