/*
 * Works like AppListAdapter but inflates list_appstore_back rows for the same AppList data. Names
 * and icons are bound in onBindViewHolder with Glide and the app icon placeholder. Tapping an icon
 * opens the entry's URL through an ACTION_VIEW intent. Each new holder also copies the current
 * screen size into the adapter's width and height fields.
 */
package com.ralviria.gallerylock.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralviria.gallerylock.R;
import com.ralviria.gallerylock.model.AppList;

import java.util.ArrayList;

public class AppListAdapter_Back extends RecyclerView.Adapter<AppListAdapter_Back.AppListViewHolder> {

    Context context;
    LayoutInflater layoutInflater;
    View view;
    ArrayList<AppList> appLists=new ArrayList<>();
    /**
     * Overwritten with the display's pixel width and height each time a holder is created.
     */
    private int width;
    private int height;

    public AppListAdapter_Back(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        view = layoutInflater.inflate(R.layout.list_appstore_back,parent,false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.appicon).into(holder.ivApp);

    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder{
        TextView txtAppName;
        ImageView ivApp;
        LinearLayout ll_app;

        public AppListViewHolder(final View itemView) {
            super(itemView);

            // The metrics reflect the current orientation, so rows created after a rotation record
            // the swapped dimensions.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;

            txtAppName=itemView.findViewById(R.id.txtname);
            ivApp=itemView.findViewById(R.id.imglogo);

            // The click resolves the row through getAdapterPosition when it happens, so recycling
            // a holder does not tie it to the item it was created for.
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
