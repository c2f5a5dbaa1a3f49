/*
 * Groups the four environment addresses (release, test, pre-release, debug) for each UrlFlavor
 * behind one interface. The companion's get() maps a flavor to one of three singleton objects.
 * UrlManager then picks which getter to call from its settings mode. The objects hold only fixed
 * constants, so the same flavor always yields the same addresses.
 */
package com.syralix.envswitch.common

/**
 * Being sealed, implementations are limited to this package and module, so the three objects below
 * are the complete set.
 */
sealed interface BaseUrl {
  /** 正式环境地址 */
  fun getUrl(): String

  /** 测试环境地址 */
  fun getTestUrl(): String

  /** 预发布环境地址 */
  fun getPreUrl(): String

  /** 调试环境地址 */
  fun getDebugUrl(): String


  // 注意：Release的包中，这里请不要填入非正式环境的地址
  companion object {
    // 正式环境
    const val BASE_URL = "https://device-api.domestic-vendor.example"

    // 海外环境
    const val OVERSEAS_BASE_URL = "https://device-api.overseas-vendor.example"

    /**
     * Eagles正式环境
     */
    const val EAGLES_BASE_URL = "https://device-api.third-brand.example"

    // 测试环境地址
    const val TEST_URL = "https://test-device-api.test-vendor.example"

    // 预发布环境
    const val PRE_URL = "https://pre-device-api.domestic-vendor.example"

    // debug环境
    const val DEBUG_URL = "http://192.168.71.23:9080"

    /**
     * 根据[flavor]返回对应的地址配置
     */
    internal fun get(flavor: UrlFlavor): BaseUrl {
      // The when has no else branch, so it must cover every UrlFlavor; adding a flavor will not
      // compile until it is mapped here.
      return when (flavor) {
        // CHINA is served by Moma and OVERSEAS by Syralix; the flavor and object names differ.
        UrlFlavor.CHINA -> Moma
        UrlFlavor.OVERSEAS -> Syralix
        UrlFlavor.EAGLES -> Eagles
      }
    }
  }

  // *****************************************************************************************
  // -------------------------------------- 国内（默认） ----------------------------------------
  // *****************************************************************************************
  object Moma : BaseUrl {
    /**
     * Only this release address is specific to the domestic flavor.
     */
    private val url = BASE_URL
    /**
     * The test, pre-release and debug addresses are shared by every flavor. Only the release URL
     * differs between Moma, Syralix and Eagles.
     */
    private val testUrl = TEST_URL
    private val preUrl = PRE_URL
    private val debugUrl = DEBUG_URL

    /**
     * The getters return the stored constants unchanged; no object keeps mutable state.
     */
    override fun getUrl(): String = url
    override fun getTestUrl(): String = testUrl
    override fun getPreUrl(): String = preUrl
    override fun getDebugUrl(): String = debugUrl
  }

  // *****************************************************************************************
  // ----------------------------------------- 海外 -------------------------------------------
  // *****************************************************************************************
  object Syralix : BaseUrl {
    /**
     * Release address for the overseas flavor; the other three come from the shared constants.
     */
    private val url = OVERSEAS_BASE_URL
    private val testUrl = TEST_URL
    private val preUrl = PRE_URL
    private val debugUrl = DEBUG_URL

    override fun getUrl(): String = url
    override fun getTestUrl(): String = testUrl
    override fun getPreUrl(): String = preUrl
    override fun getDebugUrl(): String = debugUrl
  }

  // *****************************************************************************************
  // --------------------------------------- Eagles ---------------------------------------------
  // *****************************************************************************************
  object Eagles : BaseUrl {
    /**
     * Release address for the Eagles flavor; its test, pre-release and debug getters return the
     * same values as the other objects.
     */
    private val url = EAGLES_BASE_URL
    private val testUrl = TEST_URL
    private val preUrl = PRE_URL
    private val debugUrl = DEBUG_URL

    override fun getUrl(): String = url
    override fun getTestUrl(): String = testUrl
    override fun getPreUrl(): String = preUrl
    override fun getDebugUrl(): String = debugUrl
  }
}
