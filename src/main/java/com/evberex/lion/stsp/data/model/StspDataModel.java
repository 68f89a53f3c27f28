/*
 * Empty marker interface; implementing types gain no methods from it.
 */
package com.evberex.lion.stsp.data.model;

public interface StspDataModel {

}
