/*
 * Adapts a list of package-name strings for a grid-style AdapterView, showing each package's label
 * and icon from PackageManager. Entries may carry a suffix after a colon; only the part before the
 * first colon is looked up, so "com.a.b:x" resolves as "com.a.b". Lookups run on every getView
 * call, and a package that cannot be found shows "(unknown)" with no icon.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class InstalledAppsAdapter extends BaseAdapter {

   //variables
    private ApplicationInfo appInfo = null;
    /**
     * The caller's own list is held, so getCount follows any later change made to it.
     */
    private ArrayList<String> packageNames;
    private Context context;
    private PackageManager packageManager;

    public InstalledAppsAdapter(Context context, ArrayList<String> packageNames) {
        this.packageNames = packageNames;
        this.context = context;
        packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        return packageNames.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are offered; callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String appName = null;

        try {
            appInfo = packageManager.getApplicationInfo(packageNames.get(position).split(":")[0], 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed: forget the previous cell's info so that it gets no borrowed label.
            appInfo = null;
            e.printStackTrace();
        }

        appName = (String) ((appInfo != null) ? packageManager.getApplicationLabel(appInfo) : "(unknown)");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;

        // Reuses the recycled cell when one is passed in; a new cell is inflated without a parent,
        // so the layout parameters on its XML root are not applied.
        if (view == null) {
            grid = inflater.inflate(R.layout.grid_view, null);
        } else {
            grid = view;
        }

        TextView textView = grid.findViewById(R.id.textview);
        ImageView imageView = grid.findViewById(R.id.image);
        textView.setText(appName);
        try {
            // Looked up by the same package as the label; a failed lookup is logged and clears the
            // icon, so a reused cell shows no other app's icon.
            imageView.setImageDrawable(packageManager.getApplicationIcon(packageNames.get(position).split(":")[0]));
        } catch (PackageManager.NameNotFoundException e) {
            imageView.setImageDrawable(null);
            e.printStackTrace();
        }
        return grid;
    }
}
