package com.king.zxing.camera;

/** Stand-in for the QR capture library's camera torch: keeps its state and tells the listener of each change. */
public class Torch {
    public interface Listener {
        void onTorchChanged(boolean torch);
    }

    private boolean on;
    private Listener listener;

    /** Turns the torch on or off. */
    public void setTorch(boolean on) {
        this.on = on;
        if (listener != null) {
            listener.onTorchChanged(on);
        }
    }

    /** Listens for torch changes; told the current state at once. */
    public void setOnTorchListener(Listener listener) {
        this.listener = listener;
        listener.onTorchChanged(on);
    }
}
