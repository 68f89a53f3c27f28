/*
 * Clickable text span that draws no underline. Because super.updateDrawState is not called, the
 * text keeps its colour; subclasses supply onClick.
 */
package com.evberex.pickup.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
