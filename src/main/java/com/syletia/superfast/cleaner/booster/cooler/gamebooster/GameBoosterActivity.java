/*
 * Shows a grid of saved games, read as a string list under the "Games" key of PreferenceStore into
 * the shared CleanerHelper.selectedNames, and lets the user launch, select or remove them. With
 * nothing selected, a tap kills background apps and hands the tapped name and list entry to
 * LaunchActivity. After a long press selects an item, taps toggle selection instead. selectedCount
 * and selectedGames track the selection together and drive the title text and the fab icon. The
 * fab either opens ListApps with request code 1 or removes the selection and rewrites the stored
 * list. The banner ad and the interstitial preload run only when CleanerHelper reports ads
 * enabled.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.storage.PreferenceStore;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import java.util.ArrayList;

public class GameBoosterActivity extends Activity implements View.OnClickListener {
    GridView gridView;
    InstalledAppsAdapter adapter;
    PreferenceStore gameStorage;
    LinearLayout bannerContainer;
    Activity activity;
    /**
     * Entries of selectedNames picked for removal, kept in step with selectedCount.
     */
    ArrayList<String> selectedGames;
    FloatingActionButton fab;
    Context context;
    TextView titleText,instructionText;
    private RelativeLayout bannerAdLayout,dummyBannerContainer;
    /**
     * Number of checked grid cells: at zero, taps launch games and the fab adds; above zero, taps
     * toggle selection and the fab removes.
     */
    private int selectedCount = 0;
    /**
     * Opens MainActivity with a slide transition and finishes this activity, so it is not left on
     * the back stack; any failure is only printed.
     */
    public void  goToMain(){
        try {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        context =this;
        activity =this;
        fab = findViewById(R.id.fab);
        CleanerHelper.loadInstalledPackages(this);
        bannerAdLayout = findViewById(R.id.bannerAdLay);
        dummyBannerContainer =findViewById(R.id.dummy_banner_container);
        bannerContainer = findViewById(R.id.banner_container);
        // The banner is shown and filled, and an interstitial load is started only when the shared
        // one exists but is not yet loaded; with ads off the banner area takes no space.
        if (CleanerHelper.isAdEnabled(context)) {
            bannerAdLayout.setVisibility(View.VISIBLE);
            CleanerHelper.loadBannerAd(context,bannerContainer,dummyBannerContainer,bannerAdLayout);
            if (CleanerHelper.interstitialAd != null)
                if (!CleanerHelper.interstitialAd.isAdLoaded()) {
                    CleanerHelper.loadInterstitialAd(context);
                }
        } else {
            bannerAdLayout.setVisibility(View.GONE);
        }

        CleanerHelper.tintSystemBars(getResources().getColor(R.color.purple_dark),activity);
        backLayout = findViewById(R.id.backlay);
        titleText =findViewById(R.id.titleText);
        instructionText =findViewById(R.id.gameInsText);
        titleText.setTypeface(BoosterApp.regularTypeface);
        instructionText.setTypeface(BoosterApp.regularTypeface);
        backLayout.setOnClickListener(this);
        // detectLegacyApi sets isLegacyApi, which picks between loading cached apps and loading
        // running processes.
        CleanerHelper.detectLegacyApi();
        if (!CleanerHelper.isLegacyApi)
            CleanerHelper.loadCachedApps(this);
        else {
            CleanerHelper.loadRunningProcesses(this);
        }
        gridView =findViewById(R.id.grid);
        gameStorage =new PreferenceStore(this);
        selectedGames = new ArrayList<>();
        //getting preference for game list store
        CleanerHelper.selectedNames =gameStorage.getStringList("Games");
        if (CleanerHelper.selectedNames.size() > 0) {
            try {
                adapter = new InstalledAppsAdapter(this,CleanerHelper.selectedNames);
                gridView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//on click listener for game list
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    CheckBox check = view.findViewById(R.id.check);
                    // Tapping a checked cell unselects it: the box is hidden, the count drops and
                    // the entry leaves selectedGames; when the count reaches zero the app name and
                    // the add icon come back.
                    if(check.isChecked()){
                        check.setVisibility(View.INVISIBLE);
                        check.setChecked(false);
                        selectedCount--;
                        if(selectedCount>=1){
                            titleText.setText(Integer.toString(selectedCount)+" Item Selected");
                            selectedGames.remove(CleanerHelper.selectedNames.get(i));
                        }else{
                            selectedGames.remove(CleanerHelper.selectedNames.get(i));
                            titleText.setText(getString(R.string.app_name));
                            fab.setImageResource(R.drawable.add);
                        }
                    }else{
                        // For example, with one item selected by long press, tapping a second
                        // unchecked item selects it too and the title reads "2 Item Selected".
                        if (selectedCount > 0) {//if items are selected on long press
                            selectItem(check, i);
                        } else {//onclick to launch app
                            try {
                                // Background apps are killed before the launch screen starts;
                                // "item" carries the list entry, which LaunchActivity splits at
                                // ":" to get the package name.
                                CleanerHelper.killBackgroundApps(GameBoosterActivity.this);
                                TextView tv = view.findViewById(R.id.textview);
                                Intent intent = new Intent(GameBoosterActivity.this, LaunchActivity.class);//calls launch activity to create launch animation
                                intent.putExtra("app", tv.getText());//sends app name details to launch activity
                                intent.putExtra("item", CleanerHelper.selectedNames.get(i));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A long press only ever selects, never unselects, and returns true so the press is
        // consumed and no item click follows it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                //on long click listener for game list game grid to select multiple apps
                try {
                    CheckBox check = view.findViewById(R.id.check);
                    if(!check.isChecked()){
                        selectItem(check,i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The fab's role follows selectedCount, matching the icon set by selectItem
                    // and removeSelectedItems.
                    if(selectedCount==0){
                        //if no items selected add new game from installed app list
                        Intent intent = new Intent(GameBoosterActivity.this,ListApps.class);

                        startActivityForResult(intent,1);
                    }else{
                        //removing selected apps from list
                        removeSelectedItems();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //selecting items from game list
    public void selectItem(CheckBox check, int i){
        try{
            if(!check.isChecked()){
                fab.setImageResource(R.drawable.close);
                check.setVisibility(View.VISIBLE);
                check.setChecked(true);
                selectedCount++;
                selectedGames.add(CleanerHelper.selectedNames.get(i));
                titleText.setText(Integer.toString(selectedCount)+" Item Selected");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //removing items from game list
    public void removeSelectedItems(){
        try{
            for(int i=0;i<selectedGames.size();i++){
                CleanerHelper.selectedNames.remove(selectedGames.get(i));
            }
            selectedGames.clear();
            gameStorage.putStringList("Games",CleanerHelper.selectedNames);
            adapter =new InstalledAppsAdapter(this,CleanerHelper.selectedNames);
            gridView.setAdapter(adapter);
            titleText.setText(getString(R.string.app_name));
            fab.setImageResource(R.drawable.add);
            selectedCount = 0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            //adding selected list from ListApp game
            if(data!=null){
                ArrayList<String> selectedApps = data.getStringArrayListExtra("games");
                adapter =new InstalledAppsAdapter(this,selectedApps);
                gridView.setAdapter(adapter);
            }
            //clearing selected ids from ListApp
            CleanerHelper.selectedIds.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        goToMain();
    }

    @Override
    public void onClick(View view) {
        int id =view.getId();
        if(id==R.id.backlay){
            goToMain();
        }
    }
}
