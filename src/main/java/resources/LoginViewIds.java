package resources;

import com.evberex.pickup.R;

/** Views of the login module's layouts. */
public final class LoginViewIds {
    public static final int ROOT_VIEW = R.id.main;

    private LoginViewIds() {
    }
}
