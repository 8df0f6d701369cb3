/*
 * Binds a list of Action items to item_action rows for a RecyclerView, showing each name and
 * loading its icon with Glide from the app's assets. A tap on a row hands that row's Action to the
 * click listener, which may be set before or after binding.
 */
package com.elvetor.fluidnavigation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvetor.fluidnavigation.R;
import com.elvetor.fluidnavigation.data.Action;

import java.util.ArrayList;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    private ArrayList<Action> listAction;
    private Context context;

    /**
     * May stay null; taps are then ignored.
     */
    public OnItemClickListener onItemClickListener;

    public ActionAdapter(Context context, ArrayList<Action> listAction) {
        this.context = context;
        this.listAction = listAction;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Action action = listAction.get(position);
        Glide.with(context).load("file:///android_asset/iconaction/" + action.getIcon()).into(holder.imIcon);
        holder.tvAction.setText(action.getName());
        // The listener field is read when a tap happens, not when the row is bound, so a listener
        // set after binding still receives taps on rows already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(action);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes the caller makes to it show only after the
        // adapter is notified.
        return listAction.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imIcon;
        private TextView tvAction;

        public ViewHolder(@NonNull View view) {
            super(view);
            imIcon = view.findViewById(R.id.imIcon);
            tvAction = view.findViewById(R.id.tvAction);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Action action);
    }
}
