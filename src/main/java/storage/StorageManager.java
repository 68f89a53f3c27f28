package storage;

import com.evberex.common.version.ui.FileUtils;

import java.io.File;

import appcontext.AppContext;

/** Where the app keeps its own files: the app's external files folder, or its internal one. */
public final class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public String getFilePath(String name) {
        String dir = FileUtils.getExternalFilesPath(AppContext.getInstance().getContext());
        if (dir == null) {
            dir = AppContext.getInstance().getContext().getFilesDir().getAbsolutePath();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
