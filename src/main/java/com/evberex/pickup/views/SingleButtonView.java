/*
 * Shows a list of strings as single-choice buttons in a two-column grid through
 * SingleChoiceAdapter. The adapter reports each choice back to this view, which passes it to the
 * OnButtonSelectListener set with setCallBack. onSelected calls the callback without a null check,
 * so setCallBack must be called before the user can pick an item.
 */
package com.evberex.pickup.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberex.pickup.R;
import com.evberex.pickup.adapter.SingleChoiceAdapter;

import java.util.List;

/**
 * 多按钮 单选视图
 */
public class SingleButtonView extends LinearLayout implements SingleChoiceAdapter.OnItemSelectListener {

    private final Context context;
    private RecyclerView recyclerView;


    private OnButtonSelectListener callBack;

    public SingleButtonView(Context context) {
        this(context, null);
    }

    public SingleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sigle_button_select, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleButtonView);
        ta.recycle();
        recyclerView = view.findViewById(R.id.rv_single_button);
        // Two columns, so for example five items take three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setData(List<String> dataList) {
        // Each call builds a new adapter, so any state held by the previous adapter is discarded.
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSelected(String item) {
        // A null callBack here throws NullPointerException.
        callBack.onSelected(item);
    }

    public void setCallBack(OnButtonSelectListener callBack) {
        this.callBack = callBack;
    }

    public interface OnButtonSelectListener {
        void onSelected(String item);
    }
}
