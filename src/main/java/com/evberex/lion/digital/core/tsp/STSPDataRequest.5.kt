package com.evberex.lion.digital.core.tsp

// Nested request data classes for product, order, URL, purchase-flow and permission queries.
interface STSPDataRequest: TSPDataRequest {
    data class ProductOrderQuery @JvmOverloads constructor(
        val vin: String? = null,
        val productType: Int? = 1,
        val pageInfo: PageInfoBean? = null
    ): STSPDataRequest

    data class ProductCommonUrlQuery @JvmOverloads constructor(
        val vin: String? = null,
        val type: Int = 1,
        val orderNo: String? = null
    ): STSPDataRequest

    data class ProductUrlQuery @JvmOverloads constructor(
        val vin: String? = null,
        val alwaysShow: Boolean = false
    ): STSPDataRequest

    data class ProductOrderShortToken @JvmOverloads constructor(
        val vin: String? = null,
        val orderNo: String? = null
    ): STSPDataRequest

    /**
     * Paging defaults to PageInfoBean(1, 10), not null.
     */
    data class ProductUserOrderList @JvmOverloads constructor(
        val brandCode: String? = null,
        val seriesCode: String? = null,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 10)
    ): STSPDataRequest

    data class ProductOrderStatus @JvmOverloads constructor(
        val vin: String? = null,
        val orderNo: String? = null
    ): STSPDataRequest

    data class ProductOrderSubmit(
        val vin: String? = null,
        val productId: String,
        val count: String,
        val payWay: String,
        val tradeType: String
    ): STSPDataRequest {
        constructor(
            productId: String,
            count: String,
            payWay: String,
            tradeType: String
        ): this(null, productId, count, payWay, tradeType)
    }

    data class PurchaseFlowLink(
        val vin: String? = null,
    ): STSPDataRequest

    data class PermissionList(
        val vin: String? = null,
    ): STSPDataRequest
}
