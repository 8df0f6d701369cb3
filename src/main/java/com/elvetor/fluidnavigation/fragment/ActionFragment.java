/*
 * Shows the list from AppUtil.getListAction in a single-column grid and saves the tapped action's
 * name to one of six preference stores. The fragment's pos argument chooses bottom, left or right
 * and its type argument chooses hold or quick, and the pair picks the SharePre store whose
 * addAction receives the name. Both arguments are read in onCreateView, so the fragment must be
 * built with the two-argument constructor. Every tap then finishes the host activity, whether or
 * not a store matched.
 */
package com.elvetor.fluidnavigation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.elvetor.fluidnavigation.adapter.ActionAdapter;
import com.elvetor.fluidnavigation.data.Action;
import com.elvetor.fluidnavigation.sharepre.SharePreBotHold;
import com.elvetor.fluidnavigation.sharepre.SharePreBotQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftHold;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreRightHold;
import com.elvetor.fluidnavigation.sharepre.SharePreRightQuick;

import java.util.ArrayList;

/**
 * The lint check is suppressed because this fragment is built with a non-default constructor
 * carrying type and pos. It keeps them in the arguments, which the system hands back through the
 * empty constructor when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class ActionFragment extends Fragment {
    private View view;
    private Activity activity;
    private RecyclerView rvAction;
    private ActionAdapter actionAdapter;
    /**
     * Overwritten from the arguments in onCreateView; the empty-string defaults are never used for
     * the lookup.
     */
    private String type = "", pos = "";

    public ActionFragment() {
    }

    /**
     * Puts type and pos into the arguments instead of fields, so the values survive when the
     * system rebuilds the fragment with the empty constructor.
     */
    public ActionFragment(String type, String pos) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("pos", pos);
        setArguments(arguments);
    }

    private ArrayList<Action> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // getArguments returns null when no arguments were set, so the empty constructor alone
        // cannot reach this line without an exception.
        type = getArguments().getString("type");
        pos = getArguments().getString("pos");
        view = inflater.inflate(R.layout.fragment_action, container, false);
        list = AppUtil.getListAction();
        rvAction = view.findViewById(R.id.rvAction);
        actionAdapter = new ActionAdapter(activity, list);
        // A span count of 1 lays the grid out as one column, like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        rvAction.setLayoutManager(manager);
        rvAction.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Action action) {
                // Java's switch on a String throws NullPointerException when pos or type is null,
                // so both argument keys must be present; a value outside the listed cases saves
                // nothing but still falls through to finish.
                switch (pos) {
                    case "bottom":
                        switch (type) {
                            case "typehold":
                                // For example pos "bottom" with type "typehold" stores the tapped
                                // action's name through SharePreBotHold.
                                SharePreBotHold.getInstance(activity).addAction(action.getName());
                                break;
                            case "typequick":
                                SharePreBotQuick.getInstance(activity).addAction(action.getName());
                                break;
                        }
                        break;
                    case "left":
                        switch (type) {
                            case "typehold":
                                SharePreLeftHold.getInstance(activity).addAction(action.getName());
                                break;
                            case "typequick":
                                SharePreLeftQuick.getInstance(activity).addAction(action.getName());
                                break;
                        }
                        break;
                    case "right":
                        switch (type) {
                            case "typehold":
                                SharePreRightHold.getInstance(activity).addAction(action.getName());
                                break;
                            case "typequick":
                                SharePreRightQuick.getInstance(activity).addAction(action.getName());
                                break;
                        }
                }
                // Closes the host activity after each tap, so choosing an action also ends the
                // selection screen.
                activity.finish();
            }
        });
        return view;
    }
}
