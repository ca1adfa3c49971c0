/*
 * Binds number tiles in the grid and starts the game for the tapped tile. The tile count, the
 * label shown and the index sent to the game all depend on SelectNumber.SELECTED_INDEX, read
 * statically. The count is fixed by that index rather than taken from the list size.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.numbers.activity.free.Activity_1;
import com.torlalin.numbers.activity.free.Activity_2;
import com.torlalin.numbers.activity.free.Activity_3;
import com.torlalin.numbers.activity.free.Activity_4;
import com.torlalin.numbers.activity.free.Activity_5;
import com.torlalin.numbers.activity.free.Activity_6;
import com.torlalin.numbers.activity.free.Activity_7;
import com.torlalin.numbers.activity.free.Blow_Baloon;
import com.torlalin.numbers.activity.free.JellyBeans;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.SelectLetterObj;

import java.util.ArrayList;

public class SelectNumberAdapter extends RecyclerView.Adapter<SelectNumberAdapter.ViewHolder> {

    Context mContext;
    int itemCount = 21;
    ArrayList<SelectLetterObj> mValues = new ArrayList<>();

    public SelectNumberAdapter(Context context, ArrayList<SelectLetterObj> arrVales) {
        // Index 0 gives 7 tiles, indexes 5 and 7 give 20, and any other index gives 21. For
        // example, drop pearls (index 6) shows 21 tiles.
        if (SelectNumber.SELECTED_INDEX == 0)
            itemCount = 7;
        else if (SelectNumber.SELECTED_INDEX == 5 || SelectNumber.SELECTED_INDEX == 7)
            itemCount = 20;
        else
            itemCount = 21;
        mValues = arrVales;
        mContext = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView imageView;
        public RelativeLayout rlLock;
        Integer item;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvNum);
            imageView = view.findViewById(R.id.ivLock);
            rlLock = view.findViewById(R.id.rlLock);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_num, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexes 0, 5, 6 and 7 label tiles from 1; any other index, such as 2 for balloons,
        // labels from 0. So position 0 shows "1" for catch egg but "0" for balloons.
        if (SelectNumber.SELECTED_INDEX == 0)
            holder.textView.setText(String.valueOf(position + 1));
        else {
            if (SelectNumber.SELECTED_INDEX == 6 || SelectNumber.SELECTED_INDEX == 7 || SelectNumber.SELECTED_INDEX == 5)
                holder.textView.setText(String.valueOf(position + 1));
            else
                holder.textView.setText(String.valueOf(position));
        }

        // The lock overlay is hidden on every tile, whatever the entry's locked flag.
        holder.rlLock.setVisibility(View.GONE);

        // The listener captures the position at bind time; RecyclerView rebinds a holder when it
        // is reused, so the captured value is current.
        holder.textView.setOnClickListener(view -> {
            // With index 0 there are only seven tiles, so positions 0 to 6 each pick one of seven
            // activities. The Activity_1 default is replaced for every such position.
            if (SelectNumber.SELECTED_INDEX == 0) {
                Intent intent = new Intent(mContext, Activity_1.class);
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, Activity_1.class);
                        break;

                    case 1:
                        intent = new Intent(mContext, Activity_2.class);
                        break;

                    case 2:
                        intent = new Intent(mContext, Activity_3.class);
                        break;


                    case 3:
                        intent = new Intent(mContext, Activity_4.class);
                        break;

                    case 4:
                        intent = new Intent(mContext, Activity_5.class);
                        break;

                    case 5:
                        intent = new Intent(mContext, Activity_6.class);
                        break;

                    case 6:
                        intent = new Intent(mContext, Activity_7.class);
                        break;
                }
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            } else if (SelectNumber.SELECTED_INDEX == 2) {
                Intent intent = new Intent(mContext, Blow_Baloon.class);
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            } else if (SelectNumber.SELECTED_INDEX == 6) {
                Intent intent = new Intent(mContext, PearlActivity.class);
                // Pearls receive position + 1, matching the label. Jelly beans and catch egg show
                // position + 1 but send the raw position, so tapping tile "3" sends 2.
                intent.putExtra("index", position + 1);
                mContext.startActivity(intent);
            } else if (SelectNumber.SELECTED_INDEX == 7) {
                Intent intent = new Intent(mContext, JellyBeans.class);
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            }else if (SelectNumber.SELECTED_INDEX == 5) {
                Intent intent = new Intent(mContext, CatchEgg2.class);
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            }


        });
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }
}
