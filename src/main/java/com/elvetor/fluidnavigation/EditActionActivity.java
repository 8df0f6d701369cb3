/*
 * Lets the user pick what one gesture slot does. The "type" and "position" extras are read from
 * the launching intent and handed to an ActionFragment and then an AppFragment, which become the
 * two pages of a ViewPager. A TabLayout is linked to the pager, and its tab labels are restyled
 * afterwards; the back image closes the screen.
 */
package com.elvetor.fluidnavigation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.fluidnavigation.adapter.ViewPagerAdapter;
import com.elvetor.fluidnavigation.fragment.ActionFragment;
import com.elvetor.fluidnavigation.fragment.AppFragment;

public class EditActionActivity extends AppCompatActivity {
    private ViewPager pager;
    private ViewPagerAdapter adapter;
    private TabLayout tab;
    private ImageView imBack;
    private String type = "";
    private String postion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_action);
        imBack = (ImageView) findViewById(R.id.imBack);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pager = (ViewPager) findViewById(R.id.pager);
        tab = (TabLayout) findViewById(R.id.tab);

        // getStringExtra returns null for an absent extra, so these can replace the "" defaults
        // with null before reaching the fragments.
        type = getIntent().getStringExtra("type");
        postion = getIntent().getStringExtra("position");

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ActionFragment(type, postion));
        adapter.addFragment(new AppFragment(type, postion));

        pager.setAdapter(adapter);
        // This call creates the tab views, so changeTabsFont must run after it or it finds no tabs
        // to style.
        tab.setupWithViewPager(pager);
        changeTabsFont();
    }

    /**
     * Walks the TabLayout's first child, the strip that holds one view per tab. In each tab it
     * gives every TextView a 15 sp size and the bold Quicksand font from assets, loading that font
     * once per label.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tab.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(15);
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "font/Quicksand-Bold.ttf"));
                }
            }
        }
    }
}
