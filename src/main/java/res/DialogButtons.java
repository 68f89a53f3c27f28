package res;

import com.evberex.pickup.R;

/** Button texts of the service tab's bind-car dialog. */
public final class DialogButtons {
    public static final int bindCar = R.string.bind_car;
    public static final int cancel = R.string.cancel;

    private DialogButtons() {
    }
}
