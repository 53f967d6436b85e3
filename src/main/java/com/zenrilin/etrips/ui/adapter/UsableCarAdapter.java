/*
 * Turns a list of UsableCarItemVo into RecyclerView rows built from R.layout.item_car_result. Each
 * row shows the brand and model, a masked plate, a type line, a price, a rental count, a distance
 * and the first image that has a URL. Numeric codes for car type and gearbox are mapped to fixed
 * labels. Every text field is reset before it is filled, so recycled rows carry nothing over. A
 * tap on a row reaches the IndexListener as the adapter position. The listener is copied into each
 * holder at creation.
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
import com.zenrilin.etrips.model.car.rent.UsableCarItemVo;
import com.zenrilin.etrips.utils.ImageLoader;

import java.util.List;

public class UsableCarAdapter extends RecyclerView.Adapter<UsableCarAdapter.UsableCarViewHolder> {

    private List<UsableCarItemVo> items;
    private IndexListener listener;

    public UsableCarAdapter(List<UsableCarItemVo> items) {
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
    public UsableCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_result, parent, false);
        UsableCarViewHolder holder = new UsableCarViewHolder(itemView);
        // Copied once at creation; a listener set afterwards reaches only holders created later.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(UsableCarViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static class UsableCarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView nameText;
        TextView plateText;
        TextView typeText;
        TextView priceText;
        TextView countText;
        TextView distanceText;

        IndexListener listener;

        public UsableCarViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            image = (ImageView) itemView.findViewById(R.id.iv_car_result_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_car_result_name);
            plateText = (TextView) itemView.findViewById(R.id.tv_car_result_plate);
            typeText = (TextView) itemView.findViewById(R.id.tv_car_result_type);
            priceText = (TextView) itemView.findViewById(R.id.tv_car_result_price);
            countText = (TextView) itemView.findViewById(R.id.tv_car_result_count);
            distanceText = (TextView) itemView.findViewById(R.id.tv_car_result_distance);
        }

        public void bind(UsableCarItemVo model) {
            // Brand and model are joined with no separator between them.
            nameText.setText(model.getBrand() + model.getModel());
            // Cleared first so a recycled row keeps no old plate when the new plate is empty. A
            // 7-character plate keeps its first three characters and its last one, for example
            // "ABCDEFG" becomes "ABC***G".
            plateText.setText("");
            if (!TextUtils.isEmpty(model.getPlateNo())) {
                if (model.getPlateNo().length() == 7) {
                    String plateNo = model.getPlateNo();
                    plateText.setText(plateNo.substring(0, 3) + "***" + plateNo.substring(6, 7));
                } else {
                    plateText.setText(model.getPlateNo());
                }
            }
            // The first label is the default for an empty or unrecognised code, and code "1" maps
            // to the same label. Codes "2" to "5" each choose their own label.
            String carType = "轿车";
            if (!TextUtils.isEmpty(model.getCarType())) {
                if ("1".equals(model.getCarType())) {
                    carType = "轿车";
                } else if ("2".equals(model.getCarType())) {
                    carType = "SUV";
                } else if ("3".equals(model.getCarType())) {
                    carType = "MPV";
                } else if ("4".equals(model.getCarType())) {
                    carType = "跑车";
                } else if ("5".equals(model.getCarType())) {
                    carType = "房车";
                }
            }
            // Codes other than "1" and "2" leave the gearbox empty, and the type line then ends
            // with a trailing space.
            String gearbox = "";
            if (!TextUtils.isEmpty(model.getGearbox())) {
                if ("1".equals(model.getGearbox())) {
                    gearbox = "自动档";
                } else if ("2".equals(model.getGearbox())) {
                    gearbox = "手动档";
                }
            }
            String distance = model.getDistance();
            distanceText.setText("");
            if (!TextUtils.isEmpty(distance)) {
                // Same two-decimal cut as the outlet list: "5.6789" shows "5.67 Km", while "5.6"
                // shows "5.6 Km".
                int index = distance.lastIndexOf(".");
                if (index > 0) {
                    if (index + 3 < distance.length()) {
                        distanceText.setText(distance.substring(0, index + 3) + " Km");
                    } else {
                        distanceText.setText(distance + " Km");
                    }
                }
            }
            // Displacement, type and gearbox are joined with single spaces, so a null displacement
            // appears as "null".
            typeText.setText(model.getDisplacement() + " " + carType + " " + gearbox);
            priceText.setText("¥ " + model.getPrice2());
            countText.setText("出租 " + model.getOrderCount() + " 次");
            // Cleared before the search so a model with no usable URL leaves the image empty
            // rather than showing the recycled row's image.
            Glide.clear(image);
            // getImgs() must not be null here. Entries with an empty URL are skipped, and the loop
            // stops at the first usable one.
            for (ImageVo vo : model.getImgs()) {
                if (!TextUtils.isEmpty(vo.getImgUrl())) {
                    ImageLoader.loadImage(image.getContext(), vo.getImgUrl(), image);
                    break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the position at tap time, which may be NO_POSITION (-1) during removal.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
