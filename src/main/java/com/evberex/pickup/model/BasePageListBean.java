/*
 * Holds one page: current index, page count, page size, total and the records list of type T.
 */
package com.evberex.pickup.model;

import java.util.List;

public class BasePageListBean<T> {

    public int current;
    public int pages;
    public List<T> records;
    public int size;
    public int total;


}
