/*
 * Holds the SDK settings, copied once from a Builder. Callers chain the Builder's setters, each of
 * which returns the same Builder through apply, and then call build(). build() hands the Builder
 * to the ClientConfig constructor, so each property is read from the Builder's value at that
 * moment. Every property except tags is a val, so those values stay fixed after construction.
 */
package com.evberex.lion.sdk

import retrofit2.Converter

/**
 * sdk 配置
 */
class ClientConfig(builder: Builder) {

	val debug: Boolean = builder.debug
	val retryTimes: Int = builder.retryTimes
	val brand: String = builder.brand
	val region: String = builder.region
	val baseUrl: String = builder.baseUrl
	val verifySsl: Boolean = builder.verifySsl
	/**
	 * A null interceptor list on the Builder becomes an empty list, so readers of this property
	 * never see null.
	 */
	val interceptors: List<Any> = builder.interceptors ?: emptyList()
	val converter: Converter.Factory? = builder.converter
	val readTimeout: Int = builder.readTimeout
	val connectTimeout: Int = builder.connectTimeout
	val writeTimeout: Int = builder.writeTimeout
	val appName: String = builder.appName
	private val timeoutMillis: Long = builder.timeoutMillis
	private val cacheEnabled: Boolean = builder.cacheEnabled
	private var tags: Set<String> = builder.tags

	/**
	 * Each field starts at its default, for example read 10, connect 30 and write 10. Every setter
	 * is private, so a field can change only through the Builder's own methods.
	 */
	class Builder {
		var debug = false
			private set
		var retryTimes = 0
			private set
		var interceptors: List<Any>? = null
			private set
		var converter: Converter.Factory? = null
			private set
		var cacheEnabled = false
			private set
		var brand = ""
			private set
		var region = ""
			private set
		var baseUrl = ""
			private set
		var verifySsl = true
			private set
		var readTimeout = 10
			private set
		var connectTimeout = 30
			private set
		var writeTimeout = 10
			private set
		var appName = "ntspdemo"
			private set
		var timeoutMillis = 15_000L
			private set
		var tags = emptySet<String>()
			private set

		fun setDebug(debug: Boolean) = apply { this.debug = debug }
		fun setRetryTimes(retryTimes: Int) = apply { this.retryTimes = retryTimes }
		fun setReadTimeout(readTimeout: Int) = apply { this.readTimeout = readTimeout }
		fun setConnectTimeout(connectTimeout: Int) = apply { this.connectTimeout = connectTimeout }
		fun setWriteTimeout(writeTimeout: Int) = apply { this.writeTimeout = writeTimeout }


		fun setBrand(brand: String) = apply { this.brand = brand }

		/**
		 * Each call makes a new ClientConfig from the Builder's current values, so the same
		 * Builder can be changed and built again.
		 */
		fun build(): ClientConfig {
			return ClientConfig(this)
		}
	}
}
