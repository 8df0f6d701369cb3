/*
 * Loads the installed app list with an AsyncTask while a loading indicator is shown, then lists
 * the apps in a single-column grid. onCreateView reads pos and type from the arguments and starts
 * the load; onPostExecute builds the adapter and its click handler once the list exists. A tap
 * saves the app's package name to the SharePre store picked by pos and type, then finishes the
 * host activity. The arguments come from the two-argument constructor, which must be used for
 * onCreateView to find them.
 */
package com.elvetor.fluidnavigation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.fluidnavigation.AppUtil;
import com.elvetor.fluidnavigation.R;
import com.elvetor.fluidnavigation.adapter.AppAdapter;
import com.elvetor.fluidnavigation.data.AppInfo;
import com.elvetor.fluidnavigation.sharepre.SharePreBotHold;
import com.elvetor.fluidnavigation.sharepre.SharePreBotQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftHold;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreRightHold;
import com.elvetor.fluidnavigation.sharepre.SharePreRightQuick;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Suppressed because type and pos arrive through a non-default constructor, which keeps them in
 * the arguments for the empty constructor that the system uses to recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class AppFragment extends Fragment {

    private View view;
    private Activity activity;
    private RecyclerView rvApp;
    private ArrayList<AppInfo> listApp = new ArrayList<>();
    private AppAdapter appAdapter;
    /**
     * Replaced in onCreateView by the argument values, which the click handler later reads.
     */
    private String type = "", pos = "";
    /**
     * Spinner shown while the app list loads and hidden once it is ready.
     */
    private AVLoadingIndicatorView load;

    public AppFragment() {
    }

    /**
     * Stores type and pos as arguments so they survive when the system rebuilds the fragment
     * through the empty constructor.
     */
    public AppFragment(String type, String pos) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("pos", pos);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        type = getArguments().getString("type");
        pos = getArguments().getString("pos");
        view = inflater.inflate(R.layout.fragment_app, container, false);
        rvApp = view.findViewById(R.id.rvApp);
        load = view.findViewById(R.id.load);
        // Each call to onCreateView starts a new load, so recreating the view scans the installed
        // apps again.
        new LoadApp().execute();
        return view;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and can touch views; doInBackground
     * runs on a worker thread between them.
     */
    private class LoadApp extends AsyncTask<Void, Void, ArrayList<AppInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hiding the list during the load keeps the spinner as the only thing on screen.
            rvApp.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<AppInfo> doInBackground(Void... voids) {
            // Runs on the worker thread, so the app scan does not block the main thread.
            return AppUtil.getListApp(activity);
        }

        @Override
        protected void onPostExecute(ArrayList<AppInfo> appInfos) {
            super.onPostExecute(appInfos);
            // The loaded list replaces the field's initial empty list and becomes the adapter's
            // data.
            listApp = appInfos;
            load.setVisibility(View.GONE);
            rvApp.setVisibility(View.VISIBLE);
            // The adapter is made only after loading, so no row can be tapped until the list has
            // arrived.
            appAdapter = new AppAdapter(activity, listApp);
            GridLayoutManager manager = new GridLayoutManager(activity, 1);
            rvApp.setLayoutManager(manager);
            rvApp.setAdapter(appAdapter);
            appAdapter.setOnItemClickedListener(new AppAdapter.OnItemClickedListener() {
                @Override
                public void onItemClick(AppInfo appInfo) {
                    // As in ActionFragment, a null pos or type throws here, and an unmatched pair
                    // stores nothing but still reaches finish.
                    switch (pos) {
                        case "bottom":
                            switch (type) {
                                case "typehold":
                                    // The package name, not the display name, is stored, for
                                    // example SharePreBotHold receives it for pos "bottom" and
                                    // type "typehold".
                                    SharePreBotHold.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                                case "typequick":
                                    SharePreBotQuick.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                            }
                            break;
                        case "left":
                            switch (type) {
                                case "typehold":
                                    SharePreLeftHold.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                                case "typequick":
                                    SharePreLeftQuick.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                            }
                            break;
                        case "right":
                            switch (type) {
                                case "typehold":
                                    SharePreRightHold.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                                case "typequick":
                                    SharePreRightQuick.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                            }
                    }
                    // Every tap closes the host activity, whether or not a store was written.
                    activity.finish();

                }
            });
        }
    }
}
