package constants;

import java.util.Map;

/**
 * Names of the realtime data's chargeState values, as the charge centre shows them (0 idle, 1 charging).
 */
public final class ChargeStateNames {
    public static final Map<Integer, String> STATE_NAMES = Map.of(0, "未充电", 1, "充电中", 2, "充电完成", 3, "充电故障");

    private ChargeStateNames() {
    }
}
