package com.dralania.lib.album;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the image picker (a vendored library that is not in the tree): {@code pick(listener)} opens the
 * system's image picker (ACTION_GET_CONTENT, image/*) through a headless fragment, copies the image picked to
 * the app's cache and hands it to the listener as a {@link MediaMeta}; nothing picked: {@code onCancel()}.
 */
public class PickerManager {
    private final FragmentActivity activity;
    private PickerConfig config = PickerConfig.Builder().build();

    private PickerManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PickerManager with(FragmentActivity activity) {
        return new PickerManager(activity);
    }

    /** The picker's settings. */
    public PickerManager config(PickerConfig config) {
        this.config = config;
        return this;
    }

    /** The loader of thumbnails (the system's picker draws its own). */
    public PickerManager imageLoader(AlbumImageLoader loader) {
        return this;
    }

    /** Opens the picker; the listener is told what is picked. */
    public void pick(OnPickListener listener) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(new PickFragment(listener), "album_picker").commitNow();
    }

    /** Starts the system picker when added and removes itself when it answers. */
    public static class PickFragment extends Fragment {
        private final OnPickListener listener;
        private final ActivityResultLauncher<String> launcher;

        public PickFragment() {
            this(null);
        }

        PickFragment(OnPickListener listener) {
            this.listener = listener;
            launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::picked);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                launcher.launch("image/*");
            }
        }

        private void picked(Uri uri) {
            File file = uri == null ? null : copy(requireContext(), uri);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (file == null) {
                listener.onCancel();
            } else {
                ArrayList<MediaMeta> list = new ArrayList<>();
                list.add(new MediaMeta(file.getPath()));
                listener.onPicked(list);
            }
        }

        private static File copy(Context context, Uri uri) {
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
