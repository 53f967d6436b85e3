/*
 * Turns a list of CarParkItemVo into RecyclerView rows built from R.layout.item_site. Each row
 * shows the name, the full address, an excess car count, a shortened distance and a booking
 * button. The presenter, context and selected id are fixed at construction and passed into every
 * bind. The button's label depends on whether the row's id matches the selected id. A tap on a row
 * reaches the IndexListener as the adapter position. The listener is copied into each holder only
 * when that holder is created, so setOnItemClickListener must be called before rows are created
 * for it to reach them.
 */
package com.zenrilin.etrips.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.tk.park.CarParkItemVo;
import com.zenrilin.etrips.presenter.StatePresenter;

import java.util.List;

public class CarParkAdapter extends RecyclerView.Adapter<CarParkAdapter.CarParkViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows, so onBindViewHolder never indexes
     * into it.
     */
    private List<CarParkItemVo> items;
    private IndexListener listener;

    private StatePresenter loginRouter;
    private Context context;
    /**
     * Compared with each item's id in bind to choose the button label; it cannot change after
     * construction.
     */
    private String selectedId;

    public CarParkAdapter(List<CarParkItemVo> items, StatePresenter router, Context mContext, String id) {
        this.items = items;
        this.loginRouter = router;
        this.context = mContext;
        this.selectedId = id;
    }

    public void setOnItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CarParkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_site, parent, false);
        CarParkViewHolder holder = new CarParkViewHolder(itemView);
        // The listener is copied here once; a later setOnItemClickListener call does not update
        // holders that already exist.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(CarParkViewHolder holder, int position) {
        holder.bind(items.get(position), loginRouter, context, selectedId);
    }

    static class CarParkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        TextView addrText;
        TextView carCountText;
        TextView distanceText;
        TextView bookButton;
        /**
         * Holds the button's initial text from the layout, so a recycled holder can go back to it
         * after a bind that set the fixed label instead.
         */
        CharSequence bookLabel;

        IndexListener listener;

        public CarParkViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            nameText = (TextView) itemView.findViewById(R.id.tv_park_name);
            addrText = (TextView) itemView.findViewById(R.id.tv_park_addr);
            carCountText = (TextView) itemView.findViewById(R.id.tv_park_car);
            distanceText = (TextView) itemView.findViewById(R.id.tv_park_distance);
            bookButton = (TextView) itemView.findViewById(R.id.tv_site_send);
            bookLabel = bookButton.getText();
        }

        public void bind(final CarParkItemVo model, final StatePresenter presenter, final Context context, final String selectedId) {
            nameText.setText(model.getName());
            addrText.setText(model.getFullAddress());
            // A null or empty count shows as zero, and both branches keep the same two leading
            // spaces so the column lines up.
            if (TextUtils.isEmpty(model.getExcessCars())) {
                carCountText.setText("  0");
            } else {
                carCountText.setText("  " + model.getExcessCars());
            }
            String distance = model.getDistance();
            // Uses the first dot and needs it past position 0; a value with no dot or a leading
            // dot shows nothing. Up to three decimals are kept: "12.34567" has its dot at 2,
            // length 8 > 6, so it shows "12.345Km", while "12.3" is not longer than 6 and shows
            // "12.3Km".
            if (!TextUtils.isEmpty(distance) && distance.indexOf(".") > 0) {
                if (distance.length() > distance.indexOf(".") + 4) {
                    distanceText.setText(distance.substring(0, distance.indexOf(".") + 4) + "Km");
                } else {
                    distanceText.setText(distance + "Km");
                }
            } else {
                distanceText.setText("");
            }

            if (!TextUtils.isEmpty(selectedId) && selectedId.equals(model.getId())) {
                bookButton.setText(" 取消预约 ");
            } else {
                bookButton.setText(bookLabel);
            }

            // A new listener is set on every bind so the click uses the values passed to the
            // current bind, not those of an earlier row.
            bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read from the "ETrips" preferences on each click; when it is
                    // empty the presenter's hideLoading is called.
                    String token = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).getString("App-Token", "");
                    if (TextUtils.isEmpty(token)) {
                        presenter.hideLoading();
                    } else if (!TextUtils.isEmpty(selectedId)) {
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is being
                // removed, and that value is passed on unchanged.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
