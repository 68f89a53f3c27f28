package com.chinaums.pppay.unify;

import android.content.Context;

/**
 * Stand-in for the unified pay SDK's entry (a billing service no registry serves; the app calls it
 * under these names: {@code c(context)} gives the entry, {@code j(request)} pays). Billing is not
 * rebuilt: every request is answered unpaid through the listener.
 */
public class b_2 {
    public static final String UNPAID = "1000";

    /** Told the outcome of a pay request: a result code ("0000" paid) and its text. */
    public interface Listener {
        void onResult(String resultCode, String resultInfo);
    }

    private Listener listener;

    private b_2() {
    }

    public static b_2 c(Context context) {
        return new b_2();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void j(c_2 request) {
        if (listener != null) {
            listener.onResult(UNPAID, "unpaid");
        }
    }
}
