/*
 * Re-exports view IDs from the app's R class as constants. Each field equals the R.id it is
 * assigned, and some field names differ from the ID they hold.
 */
package res;

import com.evberex.pickup.R;

/** Views of the tip screen, DialogHelper's dialog and the navigation sheet. */
public final class Ids {
    public static final int tv_tips = R.id.tv_tips;
    public static final int btn_back = R.id.btn_back;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_content = R.id.tv_content;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_cancel = R.id.btn_cancel;
    /**
     * The field is named layoutName but holds R.id.layout_name; callers refer to it by the field
     * name.
     */
    public static final int layoutName = R.id.layout_name;
    public static final int layout_confirm_cancel = R.id.layout_confirm_cancel;
    public static final int btn_amap = R.id.btn_amap;
    public static final int btn_tencent_map = R.id.btn_tencent_map;
    public static final int btn_baidu_map = R.id.btn_baidu_map;
    public static final int btn_sheet_cancel = R.id.btn_sheet_cancel;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private Ids() {
    }
}
