package com.king.zxing;

/** Stand-in for the QR capture library (see {@link h_2}): told each code the camera reads; true when handled. */
public interface m_2 {
    boolean M(String result);
}
