/*
 * Feeds a RecyclerView with one row per installed app, reading each row's name and icon by
 * position from two lists held in CleanerHelper. The name list sets the item count, so the icon
 * list must hold at least as many entries or binding throws. Rows whose icon entry is null get the
 * launcher icon, and every bind records its position in lastPosition.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ItemViewHolder> {
    public Context context;
    /**
     * Position of the most recent bind; -1 before any bind, so the first bind at position 0 counts
     * as moving forward.
     */
    private int lastPosition = -1;

    public AppListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.appName.setText(CleanerHelper.installedAppNames.get(position));
        // Both branches set an image, so a recycled holder never keeps the icon of the row it
        // showed before.
        if (CleanerHelper.appIcons.get(position) == null) {
            holder.appIcon.setImageResource(R.mipmap.ic_launcher);
        } else {
            holder.appIcon.setImageDrawable(CleanerHelper.appIcons.get(position));
        }
        animateItem(holder, position);
    }


    @Override
    public int getItemCount() {
        return CleanerHelper.installedAppNames.size();
    }

    private void animateItem(ItemViewHolder holder, int position) {
        Animation slideAnimation;
        // Picks the animation by comparing with the previous bind: position 6 after 5 takes the
        // first branch, and 4 after 6 takes the second; both load push_from_right.
        if (position > lastPosition) {
            slideAnimation = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
        }
        lastPosition = position;
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public ImageView appIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.appName);
            // The shared regular typeface is applied once per holder at creation, not on every
            // bind.
            appName.setTypeface(BoosterApp.regularTypeface);
            appIcon = itemView.findViewById(R.id.appicon);
        }
    }

}
