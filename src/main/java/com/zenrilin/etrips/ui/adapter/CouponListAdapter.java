/*
 * Lists CouponItemVo entries in a RecyclerView and can place header rows above the coupons.
 * getItemViewType picks a header or item type by position, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills the title and date range for coupon rows, shifting the
 * position by headerCount to find the coupon. Coupon rows pass taps back as adapter positions
 * through IndexListener. Each holder receives the listener when it is created, so the listener
 * must be set before rows exist.
 */
package com.zenrilin.etrips.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.coupon.CouponItemVo;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public static final int TYPE_HEADER = 0;  //说明是带有Header的  
    public static final int TYPE_ITEM = 1;    //说明是普通条目 
    
    /**
     * Number of leading header rows; no code in this class moves it from 0, so every position is a
     * coupon row.
     */
    private int headerCount = 0;
    
    private IndexListener listener;

    private List<CouponItemVo> coupons;

    private Context context;

    public void setOnItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    public CouponListAdapter(List<CouponItemVo> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null coupon list yields zero rows.
        return (coupons == null) ? 0 : coupons.size();
    }
    
    public int getCouponCount() {
        return coupons.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getCouponCount();
        //这里主要是判断view type ,判断是普通条目还是header 
        if (headerCount != 0 && position < headerCount) {
            return TYPE_HEADER;
        }  else {
            return TYPE_ITEM;
        } 
    }

    
    @Override  
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {  
        //首先判断下是header还是普通条目，对应的来加载自己定义的布局文件 
        if(viewType == TYPE_HEADER){  
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_coupon_header, parent, false));
        } 
        else if(viewType == TYPE_ITEM){
            CouponViewHolder viewHolder = new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
            // Only coupon rows get the click listener; header rows are not clickable through
            // IndexListener.
            viewHolder.listener = listener;
            return viewHolder;
        }  
        return null;
        
    }

    @Override  
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            
        } else if (holder instanceof CouponViewHolder) {
            ((CouponViewHolder) holder).titleView.setText(coupons.get(position - headerCount).getTitle());
            ((CouponViewHolder) holder).startDateView.setText(coupons.get(position - headerCount).getBeginTime() + " 至 ");
            ((CouponViewHolder) holder).endDateView.setText(coupons.get(position - headerCount).getEndTime());
        } else  if(holder instanceof FooterViewHolder) {
            
        }
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView startDateView;
        private TextView endDateView;

        IndexListener listener;

        public CouponViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            startDateView = (TextView) itemView.findViewById(R.id.tv_coupon_start_date);
            endDateView = (TextView) itemView.findViewById(R.id.tv_coupon_end_date);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The reported position counts header rows too, so when headers are present it is
                // headerCount above the coupon index.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
    
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
