/*
 * Feeds a RecyclerView with one item per Integer in the given list, treating each Integer as a
 * drawable resource id set as the background of the item's image. onCreateViewHolder inflates
 * recycler_view_item, ViewHolder looks up the image and layout, onBindViewHolder applies the
 * resource for each position, and getItemCount reports the list size.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.numbers.activity.free.R;

import java.util.ArrayList;

public class CollectedStickersAdapter extends RecyclerView.Adapter<CollectedStickersAdapter.ViewHolder>  {

    ArrayList<Integer> mValues = new ArrayList<>();
    Context mContext;

    /**
     * Keeps the caller's list by reference rather than copying it, so the adapter shows that
     * list's current contents whenever it binds.
     */
    public CollectedStickersAdapter(Context context, ArrayList<Integer> list) {
        mValues = list;
        mContext = context;
    }

    //class for view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout relativeLayout;
        public ImageView imageView;
        public TextView textView;
        Integer item;

        public ViewHolder(View view) {
            super(view);

            imageView =  view.findViewById(R.id.imageView);
            relativeLayout =  view.findViewById(R.id.relativeLayout);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes the RecyclerView's layout params without
        // attaching the view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Log.i("", "item : " + String.valueOf(mValues.get(position)));
        // Each value must be a drawable resource id, because it is passed straight to
        // setBackgroundResource.
        holder.imageView.setBackgroundResource(mValues.get(position));



    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

}
