package com.chinaums.pppay.unify;

/**
 * Stand-in for the unified pay SDK (a billing service no registry serves; the app calls it under these
 * names): a pay request, {@code a} the order the page sends, {@code b} the channel ("05" WeChat, "02" Alipay).
 */
public class c_2 {
    public String a;
    public String b;
}
