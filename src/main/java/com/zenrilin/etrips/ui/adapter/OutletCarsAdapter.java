/*
 * Turns a list of OutletCarsItemVo into RecyclerView rows built from R.layout.item_outlet_cars.
 * Each row shows a title built from the brand, model, seating and displacement, a masked plate, a
 * price and the first image. A tap on a row reaches the IndexListener as the adapter position. The
 * listener is copied into each holder at creation, so it must be set before rows are created. A
 * null list is treated as empty.
 */
package com.zenrilin.etrips.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.ImageVo;
import com.zenrilin.etrips.model.outlets.cars.OutletCarsItemVo;
import com.zenrilin.etrips.utils.ImageLoader;

import java.util.List;

public class OutletCarsAdapter extends RecyclerView.Adapter<OutletCarsAdapter.OutletCarsViewHolder> {

    private List<OutletCarsItemVo> items;
    private IndexListener listener;

    public OutletCarsAdapter(List<OutletCarsItemVo> items) {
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
    public OutletCarsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_outlet_cars, parent, false);
        OutletCarsViewHolder holder = new OutletCarsViewHolder(itemView);
        // Copied only at creation, so holders that already exist keep whatever listener was set
        // before they were made.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(OutletCarsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static class OutletCarsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView titleText;
        TextView plateText;
        TextView priceText;

        IndexListener listener;

        public OutletCarsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            image = (ImageView) itemView.findViewById(R.id.iv_outlet_car_item_img);
            titleText = (TextView) itemView.findViewById(R.id.tv_outlet_car_item_title);
            plateText = (TextView) itemView.findViewById(R.id.tv_outlet_car_item_plate);
            priceText = (TextView) itemView.findViewById(R.id.tv_outlet_car_item_price);
        }

        public void bind(OutletCarsItemVo model) {
            // The four parts are joined with single spaces, and string concatenation turns any
            // null part into the text "null".
            titleText.setText(model.getBrand() + " " + model.getModel()
                    + " " + model.getSeating() + " " + model.getDisplacement());
            // Only 7-character plates are masked. Other non-empty plates are shown whole, and an
            // empty plate clears the text.
            if (!TextUtils.isEmpty(model.getPlateNo())) {
                if (model.getPlateNo().length() == 7) {
                    String plateNo = model.getPlateNo();
                    // Keeps the first three characters and the last one: "ABCDEFG" becomes
                    // "ABC***G".
                    plateText.setText(plateNo.substring(0, 3) + "***" + plateNo.substring(6, 7));
                } else {
                    plateText.setText(model.getPlateNo());
                }
            } else {
                plateText.setText("");
            }
            // The price is shown as returned, followed by a space and the currency character.
            priceText.setText(model.getPrice2() + " 元");
            // Only the first image is loaded. With no images, the image is cleared.
            if (model.getImgs() != null && model.getImgs().size() > 0) {
                // The list element is cast to ImageVo, so the list must hold ImageVo objects.
                ImageLoader.loadImage(image.getContext(), ((ImageVo) model.getImgs().get(0)).getImgUrl(), image);
            } else {
                // Clearing stops any pending load and empties the view, so a recycled row does not
                // keep the previous car's picture.
                Glide.clear(image);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the position at tap time, which can be NO_POSITION (-1) if the row is
                // being removed.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
