package resources;

import com.evberex.pickup.R;

/** Layouts of the login module. */
public final class LoginLayoutIds {
    public static final int LOGIN_ACTIVITY = R.layout.activity_login;

    private LoginLayoutIds() {
    }
}
