/*
 * Turns a list of OutletsItemVo into RecyclerView rows built from R.layout.item_outlets. Each row
 * shows the name, the address, a distance cut to two decimals and an image loaded from the item's
 * URL. A tap on a row reaches the IndexListener as the adapter position. The listener is copied
 * into each holder at creation, so it must be set before rows are created. A null list is treated
 * as empty.
 */
package com.zenrilin.etrips.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.outlets.OutletsItemVo;
import com.zenrilin.etrips.utils.ImageLoader;

import java.util.List;

public class OutletsAdapter extends RecyclerView.Adapter<OutletsAdapter.OutletsViewHolder> {

    private List<OutletsItemVo> items;
    private IndexListener listener;

    public OutletsAdapter(List<OutletsItemVo> items) {
        this.items = items;
    }

    public void setOnItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public OutletsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_outlets, parent, false);
        OutletsViewHolder holder = new OutletsViewHolder(itemView);
        // Copied only here, so setting the listener later does not reach holders that already
        // exist.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(OutletsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static class OutletsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView nameText;
        TextView addrText;
        TextView distanceText;

        IndexListener listener;

        public OutletsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            image = (ImageView) itemView.findViewById(R.id.iv_outlets_item_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_outlets_item_name);
            addrText = (TextView) itemView.findViewById(R.id.tv_outlets_item_addr);
            distanceText = (TextView) itemView.findViewById(R.id.tv_outlets_item_distance);
        }

        public void bind(OutletsItemVo model) {
            nameText.setText(model.getName());
            addrText.setText(model.getAddress());
            String distance = model.getDistance();
            // Cleared first so that a recycled row shows nothing, instead of an old distance,
            // whenever the checks below fail.
            distanceText.setText("");
            if (!TextUtils.isEmpty(distance)) {
                // Uses the last dot, and up to two decimals are kept: "3.14159" has its dot at 1,
                // and 4 < 7, so it shows "3.14 Km". "3.14" gives 4 < 4, which is false, so it
                // shows "3.14 Km" whole. No dot or a leading dot leaves the text empty.
                int index = distance.lastIndexOf(".");
                if (index > 0) {
                    if (index + 3 < distance.length()) {
                        distanceText.setText(distance.substring(0, index + 3) + " Km");
                    } else {
                        distanceText.setText(distance + " Km");
                    }
                }
            }
            // The image is loaded on every bind without clearing first, so what an empty or null
            // URL shows depends on ImageLoader.
            ImageLoader.loadImage(image.getContext(), model.getImgUrl(), image);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
