/*
 * Shows a list of drawable resource ids as images in a RecyclerView and lets each image be
 * dragged. Each bound id becomes the image's background and its view tag. A touch on an image
 * reports that id to the ItemListener. On a press-down the touch also starts a system drag with
 * the image as its shadow and hides the image.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.numbers.activity.free.R;

import java.util.ArrayList;

public class AllStickersAdapter extends RecyclerView.Adapter<AllStickersAdapter.ViewHolder> {
    /**
     * The constructor swaps in the caller's own list, so getItemCount and binding read that list
     * directly.
     */
    ArrayList<Integer> mValues = new ArrayList<Integer>();
    Context mContext;
    /**
     * May be null. Then touches on images do nothing and are not consumed.
     */
    protected ItemListener mListener;

    public AllStickersAdapter(Context context, ArrayList<Integer> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    @Override
    public AllStickersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item, parent, false);
        return new AllStickersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllStickersAdapter.ViewHolder holder, int position) {
        holder.setData(mValues.get(position));
        Log.i("", "item : " + String.valueOf(mValues.get(position)));
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public TextView textView;
        public ImageView imageView;
        public RelativeLayout relativeLayout;

        Integer item;

        public ViewHolder(final View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            imageView.setOnTouchListener(this);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }

        /**
         * The id must name a drawable. It is kept in item for the touch callback and also stored
         * as the view's tag.
         */
        public void setData(Integer i ) {
           item = i;
            Log.i("","item : "+ i);
            imageView.setBackgroundResource(i);
            imageView.setTag(i);

        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (mListener != null) {
                mListener.onItemClick(item,view);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // startDragAndDrop exists from API 24 (N). Older devices use the deprecated
                    // startDrag with the same arguments.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        view.startDragAndDrop(data, shadowBuilder, null, 0);
                    } else {
                        view.startDrag(data, shadowBuilder, null, 0);
                    }

                    // The source image is hidden while its drag shadow is shown.
                    view.setVisibility(View.INVISIBLE);
                    return true;
                }
            }
            return false;
        }
    }

    public interface ItemListener {

        void onItemClick(Integer item,View view);


    }

}
