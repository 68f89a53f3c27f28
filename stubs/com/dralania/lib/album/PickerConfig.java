package com.dralania.lib.album;

/**
 * Stand-in for the image picker's settings: the colours of its screens and the selection options
 * ({@code maxCount} most images, {@code columns} grid columns). The stand-in picker (see {@link PickerManager}) is the
 * system's own, so only the number of images is used.
 */
public class PickerConfig {
    int maxCount = 1;
    int columns = 3;

    public static Builder Builder() {
        return new Builder(new PickerConfig());
    }

    /** A builder starting from these settings. */
    public Builder newBuilder() {
        PickerConfig copy = new PickerConfig();
        copy.maxCount = maxCount;
        copy.columns = columns;
        return new Builder(copy);
    }

    public static class Builder {
        private final PickerConfig config;

        Builder(PickerConfig config) {
            this.config = config;
        }

        /** Colour of the title bar. */
        public Builder titleBarColor(int color) {
            return this;
        }

        /** Colour of the status bar. */
        public Builder statusBarColor(int color) {
            return this;
        }

        /** Colour of the title text. */
        public Builder titleTextColor(int color) {
            return this;
        }

        /** Colours of the confirm button and its text. */
        public Builder confirmColors(int color, int textColor) {
            return this;
        }

        /** Most images picked. */
        public Builder maxCount(int count) {
            config.maxCount = count;
            return this;
        }

        /** Grid columns. */
        public Builder columns(int columns) {
            config.columns = columns;
            return this;
        }

        /** Display options of the picker's own screens (camera tile, preview, original, video, gif, filter). */
        public Builder f(boolean on) {
            return this;
        }

        public Builder b(boolean on) {
            return this;
        }

        public Builder d(boolean on) {
            return this;
        }

        public Builder c(boolean on) {
            return this;
        }

        public Builder e(boolean on) {
            return this;
        }

        public Builder g(Object filter) {
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
