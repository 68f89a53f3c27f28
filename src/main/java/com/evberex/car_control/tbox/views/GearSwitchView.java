/*
 * A four-option selector whose items carry tags 0 to 3. A click reports the tapped index to the
 * listener only when it differs from the current one, and never changes the highlight itself. The
 * owner must call setSwitch to move the activated item and update the current index.
 */
package com.evberex.car_control.tbox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;

public class GearSwitchView extends LinearLayout implements View.OnClickListener{


    private TextView gearItem0, gearItem1, gearItem2, gearItem3;
    /**
     * Holds the last position passed to setSwitch. It starts at 0, so a tap on item 0 before any
     * setSwitch call is ignored.
     */
    private int mCurTag = 0;
    private OnGearSwitchClickListener mOnGearClickListener;

    public interface OnGearSwitchClickListener {
        void onGearSelected(int gear);
    }

    public GearSwitchView(Context context) {
        this(context, null);
    }

    public GearSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrSet) {
        View mView = LayoutInflater.from(context).inflate(LayoutResIds.viewGearSwitch, this);
        gearItem0 = mView.findViewById(ViewResIds.gearItem0);
        gearItem0.setTag(0);
        gearItem1 = mView.findViewById(ViewResIds.gearItem1);
        gearItem1.setTag(1);
        gearItem2 = mView.findViewById(ViewResIds.gearItem2);
        gearItem2.setTag(2);
        gearItem3 = mView.findViewById(ViewResIds.gearItem3);
        gearItem3.setTag(3);

        setViewClickListener(gearItem0, gearItem1, gearItem2, gearItem3);
    }

    @Override
    public void onClick(View v) {
        // initView sets the tags as Integers, so the unboxing cast holds for these four items.
        int selectPos = (int) v.getTag();
        if (mOnGearClickListener != null && mCurTag != selectPos) {
            mOnGearClickListener.onGearSelected(selectPos);
        }
    }

    public void setSwitch(int pos) {
        // Any position outside 1-3 activates item 0, yet mCurTag keeps the raw value. After
        // setSwitch(7), a tap on item 0 still reaches the listener.
        gearItem0.setActivated(pos != 1 && pos != 2 && pos != 3);
        gearItem1.setActivated(pos == 1);
        gearItem2.setActivated(pos == 2);
        gearItem3.setActivated(pos == 3);
        mCurTag = pos;
    }

    protected void setViewClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setmOnSwitchClickListener(OnGearSwitchClickListener onGearClickListener) {
        mOnGearClickListener = onGearClickListener;
    }
}
