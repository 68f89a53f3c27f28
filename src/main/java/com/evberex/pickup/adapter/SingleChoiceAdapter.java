/*
 * Shows a list of strings in which at most one can be selected. Tapping a row selects it, tapping
 * the selected row clears it, and the listener gets the chosen string or null.
 */
package com.evberex.pickup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberex.pickup.R;

import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder> {

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public SingleChoiceAdapter(List items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Items are cast to CharSequence for display and to String for the listener, so they must be
     * strings.
     */
    private List items;

    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onSelected(String item);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        bindView(holder, position);
    }

    public void bindView(SingleChoiceViewHolder holder, int position) {
        // A null list or an out-of-range position leaves the row unbound.
        if (this.items == null || this.items.size() <= position) {
            return;
        }
        holder.label.setText((CharSequence) this.items.get(position));
        holder.label.setSelected(position == selectedPosition);
        holder.label.setOnClickListener(v -> {
            // The check uses the position captured at bind time. Afterwards every row rebinds, so
            // only the new choice shows as selected. Tapping row 2 twice sends item 2, then null.
            if (position == selectedPosition) {
                selectedPosition = -1;
            } else {
                selectedPosition = holder.getAdapterPosition();
            }
            notifyDataSetChanged();
            if (null != listener) {
                listener.onSelected(selectedPosition == -1 ? null : (String) items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice, parent, false);
        return new SingleChoiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class SingleChoiceViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_single_select);
        }
    }
}
