/*
 * Pairs a string with a Boolean flag that is null until setFlag is called; getFlag reads null as
 * false, and only hasFlag tells unset apart from false.
 */
package app.value;

import android.text.TextUtils;

/**
 * value with flag
 */
public class ValueFlag {
    public String value;
    public Boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean hasFlag() {
        return this.flag != null;
    }

    public boolean matchesValue(String value) {
        // An empty or null argument never matches, even against an empty or null value.
        if (TextUtils.isEmpty(value)) return false;
        return TextUtils.equals(this.value, value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getFlag() {
        return this.flag != null ? this.flag : false;
    }
}
