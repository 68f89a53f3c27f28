/*
 * Pairs one AfterSaleBean with one StrategyBean; the constructor stores both references, and
 * either may be null.
 */
package com.evberex.pickup.model;

public class StrategyAndAfterSaleBean {

    public AfterSaleBean afterSaleBean;
    public StrategyBean strategyBean;

    public StrategyAndAfterSaleBean(AfterSaleBean afterSaleBean, StrategyBean strategyBean) {
        this.afterSaleBean = afterSaleBean;
        this.strategyBean = strategyBean;
    }
}
