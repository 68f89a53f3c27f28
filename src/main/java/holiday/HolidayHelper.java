package holiday;

import java.util.Collections;
import java.util.Map;

/**
 * Holiday icon sets for the bottom bar, by holiday code: tab index to icon resource. The app ships
 * no holiday art, so every holiday has an empty set and each tab keeps its default icon.
 */
public final class HolidayHelper {

    private HolidayHelper() {
    }

    public static Map<Integer, Integer> getSelectedTabIcons(String holiday) {
        return Collections.emptyMap();
    }

    public static Map<Integer, Integer> getUnselectedTabIcons(String holiday) {
        return Collections.emptyMap();
    }
}
