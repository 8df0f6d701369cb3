/*
 * Binds a list of AppInfo entries to item_app rows, each showing the app name and its icon
 * drawable. A tap passes that row's AppInfo to an optional listener, which is read when the tap
 * happens, so it may be attached after the adapter is set on the list.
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

import com.elvetor.fluidnavigation.R;
import com.elvetor.fluidnavigation.data.AppInfo;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

    /**
     * The empty list made here is replaced by the constructor's argument, which is kept by
     * reference.
     */
    private ArrayList<AppInfo> listApp = new ArrayList<>();
    private Context context;
    public OnItemClickedListener onItemClickedListener;

    public AppAdapter(Context context, ArrayList<AppInfo> listApp) {
        this.listApp = listApp;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click handler below sends the entry bound at this position.
        final AppInfo appInfo = listApp.get(position);
        holder.tvNameApp.setText(appInfo.getAppname());
        // The drawable already held by AppInfo is set directly, with no loading step.
        holder.imIcon.setImageDrawable(appInfo.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (onItemClickedListener != null)
                    onItemClickedListener.onItemClick(appInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listApp.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imIcon;
        TextView tvNameApp;

        public ViewHolder(View view) {
            super(view);
            imIcon = view.findViewById(R.id.imIcon);
            tvNameApp = view.findViewById(R.id.tvNameApp);
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        void onItemClick(AppInfo appInfo);
    }
}
