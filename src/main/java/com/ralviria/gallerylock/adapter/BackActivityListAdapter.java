/*
 * Feeds a ListView-style widget from two parallel string lists: icon sources loaded by Glide and
 * display names. The row count comes from iconArray, so nameArray must hold at least as many
 * entries or getView fails on the missing index. Rows are inflated once and reused through a
 * tagged ViewHolder.
 */
package com.ralviria.gallerylock.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralviria.gallerylock.R;

import java.util.ArrayList;

public class BackActivityListAdapter extends BaseAdapter {
    int width;
    String TAG = "ListAdapter";
    private LayoutInflater infalter;
    private Activity mContext;
    ArrayList<String> iconArray = new ArrayList<>();
    ArrayList<String> nameArray = new ArrayList<>();

    public BackActivityListAdapter(Activity c, ArrayList<String> iconArray, ArrayList<String> nameArray) {
        infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = c;
        this.iconArray = iconArray;
        this.nameArray = nameArray;
    }

    public class ViewHolder {
        ImageView image;
        TextView title, des;
    }

    @Override
    public int getCount() {
        return iconArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, rather than the icon or name stored
        // there.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Screen width is re-read on every getView call, so it follows rotation.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        ViewHolder holder;

        // A new row is inflated and its views cached in the tag only when no recycled view is
        // supplied; recycled rows skip the findViewById lookups.
        if (vi == null) {
            // inflate the layout
            vi = LayoutInflater.from(mContext).inflate(R.layout.layout_back_activity_list_item, parent, false);
            holder = new ViewHolder();
            holder.image = vi.findViewById(R.id.imglogo);
            holder.title = vi.findViewById(R.id.txtname);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.title.setText(nameArray.get(position));
        // The same index selects both lists, so icon and name pair up by position; crossFade
        // animates the change from the placeholder to the loaded image.
        Glide.with(mContext).load(iconArray.get(position)).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(holder.image);

        System.gc();

        return vi;
    }


}
