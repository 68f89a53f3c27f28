/*
 * Holds four public String fields, including upFlag as text.
 */
package com.evberex.pickup.model;

public class SearchKeyEntity {

    public String id;
    public String position;
    public String termsName;
    public String upFlag;


}
