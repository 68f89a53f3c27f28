/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch ends over that icon. Every constructor ends in
 * initClearIcon, which picks the icon, hides it and registers the view as its own focus listener
 * and text watcher. The focused flag set by onFocusChange decides whether text edits may show the
 * icon, and onTouchEvent takes a non-null right slot to mean the icon is shown.
 */
package com.evberex.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import resources.ClearIconResources;

/**
 * 带右侧清除按钮的EditText， 实现 OnFocusChangeListener和TextWatcher接口
 **/
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right slot, so an icon set there in layout XML is reused instead of the
        // default.
        Drawable compoundDrawable = getCompoundDrawables()[2];
        if (compoundDrawable == null) {
            clearIcon = getResources().getDrawable(ClearIconResources.CLEAR_ICON);
        } else {
            clearIcon = compoundDrawable;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // A later setOnFocusChangeListener call replaces this one, and the icon then stops
        // following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            if (getText() != null) {
                setClearIconVisible(!getText().toString().isEmpty());
            }
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(!s.toString().isEmpty());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit test uses x only. With width 300, paddingRight 10 and a 24 px icon with
                // no drawable padding, totalPaddingRight is 34, so a release at x between 266 and
                // 290 clears the text.
                boolean iconTouched = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() <
                        (getWidth() - getPaddingRight());
                if (iconTouched) {
                    // Emptying the text fires onTextChanged, which hides the icon while the view
                    // is focused.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }


    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
