/*
 * Keeps a raw JSON array string and splits it into three text parts, with elements 0, 1 and 2
 * becoming head, middle and tail.
 */
package app.upgrade;

import android.text.TextUtils;

import com.alipay.sdk.m.y.g_2;

import org.json.JSONArray;

public class UpgradeWarnData {

    public String rawData = null;
    public String head = null;
    public String tail = null;
    public String middle = null;

    public String getRawData() {
        return rawData;
    }

    public void setData(String rawData) {
        g_2.d("mspl", "DebugUpgradeWarnData setData:" + rawData);
        this.rawData = rawData;
        this.head = null;
        this.tail = null;
        this.middle = null;

        // Empty, null, unparsable input or an array with fewer than three elements leaves all
        // three parts null while rawData keeps the input; elements after the third are ignored.
        if (!TextUtils.isEmpty(rawData)) {
            try {
                JSONArray jsonArray = new JSONArray(rawData);
                if (jsonArray.length() >= 3) {
                    this.head = jsonArray.getString(0);
                    this.middle = jsonArray.getString(1);
                    this.tail = jsonArray.getString(2);
                }
            } catch (Throwable throwable) {
                g_2.a(throwable);
            }
        }
    }

}
