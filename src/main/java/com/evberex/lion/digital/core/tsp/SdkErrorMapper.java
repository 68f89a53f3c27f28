/*
 * buildMapper returns a String-to-String map the implementer constructs.
 */
package com.evberex.lion.digital.core.tsp;

import java.util.Map;

public interface SdkErrorMapper {

    Map<String, String> buildMapper();

}
