/*
 * Binds a checkable RecyclerView list of installed apps, taking names, icons and the selection
 * from shared collections in CleanerHelper, all indexed by adapter position. A row is ticked
 * exactly when its position is in selectedIds, so selection is kept by index, not by app. Each
 * bind plays the slide-in animation on the row's frame, and detaching a row clears that animation
 * so recycled rows start clean.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class BoosterListAdapter extends RecyclerView.Adapter<BoosterListAdapter.AppViewHolder> {
    public Context context;

    private int lastPosition = -1;
    /**
     * Last animation loaded for a forward bind, meaning a position greater than the previous one;
     * backward binds leave it unchanged.
     */
    public Animation slideAnimation;


    public BoosterListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view, parent, false);
        return new AppViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.appName.setText(CleanerHelper.installedAppNames.get(position));
        if (CleanerHelper.appIcons.get(position) == null) {
            holder.appIcon.setImageResource(R.mipmap.ic_launcher);
        } else {
            holder.appIcon.setImageDrawable(CleanerHelper.appIcons.get(position));
        }

        // The box is set in both directions because holders are recycled: a row reused from a
        // ticked position would otherwise stay ticked.
        if (CleanerHelper.selectedIds.contains(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        animateItem(holder, position);


    }


    @Override
    public int getItemCount() {
        return CleanerHelper.installedAppNames.size();
    }

    private void animateItem(AppViewHolder holder, int position) {
        Animation animation;
        // Binding 5 after 4 stores the new animation in slideAnimation; binding 3 after 5 plays
        // its animation without storing it.
        if (position > lastPosition) {
            animation = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
            slideAnimation = animation;
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.push_from_right);
        }
        holder.cardView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public void onViewDetachedFromWindow(AppViewHolder holder) {
        // Stops any slide still running when the row leaves the window, so it does not carry over
        // when the holder is reused.
        holder.cardView.clearAnimation();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cardView;
        public TextView appName;
        public CheckBox checkBox;
        public ImageView appIcon;

        public AppViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            appName = itemView.findViewById(R.id.text);
            appName.setTypeface(BoosterApp.regularTypeface);
            appIcon = itemView.findViewById(R.id.appicon);
            cardView = itemView.findViewById(R.id.card_view);

        }
    }

}
