/*
 * Shows a RecyclerView list of AppList entries. Each row gets the entry's name and an icon loaded
 * by Glide, with R.mipmap.appicon shown until the image arrives. Tapping the icon opens the
 * entry's URL through an ACTION_VIEW intent.
 */
package com.ralviria.gallerylock.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralviria.gallerylock.R;
import com.ralviria.gallerylock.model.AppList;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {

    Context context;
    LayoutInflater layoutInflater;
    View view;
    /**
     * Replaced in the constructor by the caller's list reference, so later changes to that list
     * show after the adapter is notified.
     */
    ArrayList<AppList> appLists = new ArrayList<>();

    public AppListAdapter(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // The view field only ever holds the most recently inflated row.
        view = layoutInflater.inflate(R.layout.list_appstore, parent, false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        // asBitmap decodes the image as a still bitmap, and centerCrop scales it to fill the
        // ImageView, trimming the overflow.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.appicon).into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName;
        ImageView ivApp;

        public AppListViewHolder(final View itemView) {
            super(itemView);

            txtAppName = itemView.findViewById(R.id.txtname);
            ivApp = itemView.findViewById(R.id.imglogo);

            // The listener is attached once per holder; getAdapterPosition is read at click time,
            // so a recycled holder opens the URL of the row it currently shows.
            ivApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                   }
            });
        }
    }
}
