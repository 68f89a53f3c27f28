package appcontext;

import android.content.Context;

/** Holds the application context for code that has none at hand; LoginApplication sets it at start. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
