/*
 * Lets the user pick apps from a list for the game list, then saves the chosen package names and
 * hands them back to the caller. onCreate shows a banner ad when ads are enabled and binds the
 * list to a BoosterListAdapter. Each row tap flips that row's checkbox and calls
 * CleanerHelper.toggleSelection. The floating button turns CleanerHelper.selectedIds into package
 * names and merges them into CleanerHelper.selectedNames. It then stores that list under the
 * "Games" key and finishes with RESULT_OK. Back navigation opens GameBoosterActivity instead and
 * sets no result.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.storage.PreferenceStore;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class ListApps extends Activity {

    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CheckBox checkBox;
    private FloatingActionButton fab;
    private PreferenceStore preferenceStore;
    TextView titleText;
    TextView descriptionText;
    LinearLayout bannerContainer;
    RelativeLayout bannerAdLayout;
    RelativeLayout dummyBannerContainer;
    Context context;
    Activity activity;


    /**
     * Takes a View so it can be bound as a click handler; it leads to the same navigation as the
     * back key.
     */
    public void Back(View view)
    {
        this.goToGameBooster();
    }

    /**
     * Starts GameBoosterActivity with a right-push transition and finishes this screen, so this
     * path sets no result for the caller.
     */
    public void goToGameBooster()
    {
        Intent i = new Intent(ListApps.this, GameBoosterActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        this.goToGameBooster();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_apps);

        context = this;
        activity = this;

        bannerAdLayout = findViewById(R.id.bannerAdLay);
        dummyBannerContainer = findViewById(R.id.dummy_banner_container);
        bannerContainer = findViewById(R.id.banner_container);


        // Ads load only when the helper reports them enabled. An interstitial is requested only
        // when one exists and has not loaded yet, so a null interstitial is left alone.
        if(CleanerHelper.isAdEnabled(context)){
            bannerAdLayout.setVisibility(View.VISIBLE);
            CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);

            if(CleanerHelper.interstitialAd != null && !CleanerHelper.interstitialAd.isAdLoaded()){
                CleanerHelper.loadInterstitialAd(context);
            }
        }else{
            bannerAdLayout.setVisibility(View.GONE);
        }

        CleanerHelper.tintSystemBars(getResources().getColor(R.color.purple_dark), activity);

        recyclerView = findViewById(R.id.recyclerview);
        fab = findViewById(R.id.fablist);
        recyclerView.setHasFixedSize(true);
        titleText = findViewById(R.id.textView8);
        descriptionText = findViewById(R.id.appsDes);

        titleText.setTypeface(BoosterApp.regularTypeface);
        descriptionText.setTypeface(BoosterApp.regularTypeface);

        preferenceStore = new PreferenceStore(ListApps.this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BoosterListAdapter(ListApps.this);
        recyclerView.setAdapter(adapter);

        // The checkbox is looked up inside the tapped row's view, so the field only ever holds the
        // row touched last. Flipping it gives immediate feedback, while the selection itself is
        // kept in CleanerHelper rather than in this activity.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(), recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                checkBox = view.findViewById(R.id.checkbox);

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }

                CleanerHelper.toggleSelection(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry of selectedIds is used as an index into installedPackages. Its
                // package name is added only if absent, so re-picking an already saved app adds no
                // duplicate. For example, names ["a"] with ids mapping to "a" and "b" give ["a",
                // "b"].
                for(int i = 0; i < CleanerHelper.selectedIds.size(); i++){
                    if(!CleanerHelper.selectedNames.contains(CleanerHelper.installedPackages.get(CleanerHelper.selectedIds.get(i)).packageName)){
                        CleanerHelper.selectedNames.add(CleanerHelper.installedPackages.get(CleanerHelper.selectedIds.get(i)).packageName);
                    }
                }
                // Save the selected names in preferences

                preferenceStore.putStringList("Games", CleanerHelper.selectedNames);
                // The same merged list that was just saved is returned in the "games" extra, so
                // the caller and the stored preference agree.
                Intent resultIntent = new Intent();

                resultIntent.putExtra("games", CleanerHelper.selectedNames);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();

    }
}
