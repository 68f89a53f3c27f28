/*
 * Holds the constants used to configure the digital-key SDK: brand strings, environment codes and
 * TSP type strings. Each group is bound to an AndroidX StringDef or IntDef annotation, so lint
 * checks that parameters marked with it get only the listed values. All members are static, and
 * the private constructor leaves INSTANCE as the only instance.
 */
package com.evberex.lion.digital.core;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述：数字钥匙SDK集成
 */
public final class LionSdkConfig {
    private LionSdkConfig() {
    }

    public static final LionSdkConfig INSTANCE = new LionSdkConfig();

    public static final String BRAND_EXEED_STAR = "exceed-star";
    public static final String BRAND_EXCEED_LIFE = "exceed-life";
    public static final String BRAND_UNITE = "unite";
    public static final String BRAND_CHERY = "chery";
    public static final String BRAND_ICAR = "icar";
    public static final String BRAND_CHERY_EV = "chery-ev";
    public static final String BRAND_HI_EXCEED = "hi-exceed";
    public static final String BRAND_CLOUD_INTERNET = "cloud-internet";
    public static final String BRAND_JETOUR = "jetour";
    public static final String BRAND_JETOUR_CROSS = "jetour-cross";
    public static final String BRAND_JETOUR_PICKUP_WEILIN = "pickup-weilin";
    public static final String BRAND_KARRY = "karry";
    public static final String TSP_D = "dtsp";                                  //dtsp
    public static final String TSP_S = "stsp";                                  //stsp
    public static final String TSP_N = "ntsp";                                  //ntsp

    /**
     * Lists all twelve brand constants; a new brand must be added here too, or lint rejects it
     * where SdkBrand is required.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({BRAND_EXEED_STAR, BRAND_EXCEED_LIFE, BRAND_UNITE, BRAND_CHERY, BRAND_ICAR, BRAND_HI_EXCEED, BRAND_CHERY_EV, BRAND_CLOUD_INTERNET, BRAND_JETOUR, BRAND_JETOUR_CROSS, BRAND_JETOUR_PICKUP_WEILIN, BRAND_KARRY})
    public @interface SdkBrand {
    }

    /**
     * Codes 0 to 4 are each listed in SdkEnvironment below, and values passed where SdkEnvironment
     * is required must be one of them.
     */
    public static final int ENVIRONMENT_PRD = 0;    //-生产环境
    public static final int ENVIRONMENT_STG = 1;    //-预发布环境
    public static final int ENVIRONMENT_UAT = 2;    //-uat环境
    public static final int ENVIRONMENT_DEV = 3;    //-sit环境
    public static final int ENVIRONMENT_TEST = 4;   //-测试环境

    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({ENVIRONMENT_PRD, ENVIRONMENT_STG, ENVIRONMENT_UAT, ENVIRONMENT_DEV, ENVIRONMENT_TEST})
    public @interface SdkEnvironment {
    }

    /**
     * Restricts TspType values to the three TSP strings.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({TSP_D, TSP_S, TSP_N})
    public @interface TspType {
    }
}
