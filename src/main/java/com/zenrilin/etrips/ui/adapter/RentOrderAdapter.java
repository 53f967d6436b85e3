/*
 * Renders rental orders as RecyclerView rows from the item_oorder layout. Each row shows the date,
 * status, plate, brand, amount, pickup-to-arrival time and the first user image. bind sets the
 * status label from the order's status code and shows at most one of the send, return-confirm and
 * comment buttons. Those buttons' handlers forward to the shared OrderPresenter, and row taps
 * report the adapter position through IndexListener. The listener, presenter and context are
 * handed to each holder when it is created, so they must be set before rows are built.
 */
package com.zenrilin.etrips.ui.adapter;

import android.content.Context;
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
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;
import com.zenrilin.etrips.presenter.OrderPresenter;
import com.zenrilin.etrips.utils.ImageLoader;

import java.util.List;

public class RentOrderAdapter extends RecyclerView.Adapter<RentOrderAdapter.RentOrderViewHolder> {
    private List<RentOrderItemVo> orders;
    private IndexListener listener;
    private OrderPresenter actionCallback;
    private Context context;

    public void setOnItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    public RentOrderAdapter(List<RentOrderItemVo> orders, OrderPresenter actionCallback, Context context) {
        this.orders = orders;
        this.actionCallback = actionCallback;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (orders == null) ? 0 : orders.size();
    }

    @Override
    public RentOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oorder, parent, false);
        RentOrderViewHolder viewHolder = new RentOrderViewHolder(itemView);
        viewHolder.listener = listener;
        viewHolder.actionCallback = actionCallback;
        viewHolder.context = context;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RentOrderViewHolder holder, int position) {
        holder.bind(orders.get(position));
    }

    static class RentOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView dateView;
        TextView statusView;
        TextView plateView;
        TextView nameView;
        TextView amountView;
        TextView timeView;

        TextView sendButton;
        TextView commentButton;
        TextView returnConfirmButton;

        OrderPresenter actionCallback;

        Context context;

        IndexListener listener;

        public RentOrderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.iv_oorder_item_img);
            dateView = (TextView) itemView.findViewById(R.id.tv_oorder_item_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_oorder_item_status);
            plateView = (TextView) itemView.findViewById(R.id.tv_oorder_item_plate);
            nameView = (TextView) itemView.findViewById(R.id.tv_oorder_item_name);
            amountView = (TextView) itemView.findViewById(R.id.tv_oorder_item_amount);
            timeView = (TextView) itemView.findViewById(R.id.tv_oorder_item_time);
            sendButton = (TextView) itemView.findViewById(R.id.tv_oorder_send);
            returnConfirmButton = (TextView) itemView.findViewById(R.id.tv_oorder_return_confirm);
            commentButton = (TextView) itemView.findViewById(R.id.tv_oorder_comment);
        }

        /**
         * Resets the buttons, maps the status code, fills the text fields, loads the image, then
         * attaches handlers that capture this item.
         */
        public void bind(final RentOrderItemVo item) {
            // Buttons are hidden first because holders are recycled; otherwise a button shown for
            // an earlier order would stay visible.
            sendButton.setVisibility(View.GONE);
            returnConfirmButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);

            dateView.setText(item.getCreateTime());
            String status = item.getOrderStatus();
            // An empty or unknown status runs no branch, leaving the label text from the previous
            // bind and all buttons hidden.
            if (!TextUtils.isEmpty(status)) {
                if ("00".equals(status)) {
                    statusView.setText("待付押金");
                } else if ("01".equals(status)) {
                    // Status 01 is the only code that shows send, and 04 the only one that shows
                    // return confirm.
                    statusView.setText("待确认");
                    sendButton.setVisibility(View.VISIBLE);
                } else if ("02".equals(status)) {
                    statusView.setText("待交车");
                } else if ("03".equals(status)) {
                    statusView.setText("租车中");
                } else if ("04".equals(status)) {
                    statusView.setText("待还车");
                    returnConfirmButton.setVisibility(View.VISIBLE);
                } else if ("05".equals(status)) {
                    statusView.setText("还车确认");
                } else if ("06".equals(status)) {
                    statusView.setText("已付款");
                } else if ("10".equals(status)) {
                    // Here comment status 00 or 10 shows the comment button, unlike OrderAdapter,
                    // which accepts 00 or 01.
                    if (!TextUtils.isEmpty(item.getCommentStatus()) &&
                            (item.getCommentStatus().equals("00") || item.getCommentStatus().equals("10"))) {
                        commentButton.setVisibility(View.VISIBLE);
                    }
                    statusView.setText("已完成");
                } else if ("20".equals(status)) {
                    statusView.setText("已取消");
                }
            }
            // The plate is always shown in full; unlike OrderAdapter, status 00 does not mask it.
            plateView.setText(item.getPlateNo());
            nameView.setText(item.getCarBrand());
            amountView.setText(item.getOrderAmount());

            String s, e;
            // Missing times become empty strings, so the label still shows the separator; for
            // example, no pickup time and an arrival of 18:00 gives " - 18:00".
            if (!TextUtils.isEmpty(item.getPickUpTime())) {
                s = item.getPickUpTime();
            } else {
                s = "";
            }

            if (!TextUtils.isEmpty(item.getArriveTime())) {
                e = item.getArriveTime();
            } else {
                e = "";
            }

            timeView.setText(s + " - " + e);

            // Shows only the first user image; with none, Glide.clear cancels any load and empties
            // the view so a recycled row does not keep an earlier picture.
            if (item != null && item.getUserImgs() != null && item.getUserImgs().size() > 0) {
                ImageLoader.loadImage(imageView.getContext(), ((ImageVo) item.getUserImgs().get(0)).getImgUrl(), imageView);
            } else {
                Glide.clear(imageView);
            }

            // Handlers are recreated on each bind and capture this item, so a recycled row acts on
            // the order it currently shows.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Send passes only a fixed message string, not the order.
                    actionCallback.showMessage("send");
                }
            });

            returnConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCallback.openReturnPickup();
                }
            });

            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the comment as coming from the owner side, where OrderAdapter passes
                    // user.
                    actionCallback.openOrderComment(item.getId(), "owner");
                }
            });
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
