package com.evberex.lion.sdk;

import com.evberex.lion.digital.core.tsp.TSPDataClient;

/**
 * TSP数据收发服务
 */
public interface SdkTspClient extends TSPDataClient {
}
