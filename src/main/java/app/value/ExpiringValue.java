/*
 * Pairs a string value and an int code with an absolute expiry stamp in epoch milliseconds.
 */
package app.value;

/**
 * Value with a code; expires one day after creation.
 */
public class ExpiringValue {
    public String value;
    public int code;
    public long expiresAt;

    public ExpiringValue(String value, int code) {
        this.value = value;
        this.code = code;
        // 24*60*60*1000 is 86,400,000, which fits in int before it is added to the long clock
        // value.
        this.expiresAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        return "ValueData{" +
            "value='" + value + '\'' +
            ", code=" + code +
            ", expired=" + expiresAt +
            '}';
    }
}
