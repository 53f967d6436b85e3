/*
 * Lists RentCouponsVo titles in a RecyclerView using a single-line text row, and reports a tapped
 * row's adapter position through IndexListener. Each holder takes the listener when it is created,
 * so setOnItemClickListener must run before rows are built for them to respond.
 */
package com.zenrilin.etrips.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.rent.RentCouponsVo;

import java.util.List;

public class RentCouponAdapter extends RecyclerView.Adapter<RentCouponAdapter.RentCouponViewHolder> {
    private List<RentCouponsVo> coupons;
    private IndexListener listener;

    public void setOnItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    public RentCouponAdapter(List<RentCouponsVo> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getItemCount() {
        // A null coupon list counts as empty, giving zero rows.
        return (coupons == null) ? 0 : coupons.size();
    }

    @Override
    public RentCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_singleline_textview, parent, false);
        RentCouponViewHolder viewHolder = new RentCouponViewHolder(itemView);
        viewHolder.listener = listener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RentCouponViewHolder holder, int position) {
        // The position is the list index directly, with no header offset.
        holder.bind(coupons.get(position));
    }

    static class RentCouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;

        IndexListener listener;

        public RentCouponViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bind(RentCouponsVo coupon) {
            // Only the title is shown, so the listener's owner must look up the coupon by the
            // reported position.
            titleView.setText(coupon.getTitle());
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
