/*
 * Renders rental orders as RecyclerView rows from the item_order layout. Each row shows the date,
 * status, plate, car brand and the first user image. On bind, the order's status code decides the
 * status label and which action buttons are visible. Each button forwards to the shared
 * OrderPresenter, passing the order id where one is needed. Tapping the row itself reports its
 * adapter position through IndexListener. The listener, presenter and context are copied into each
 * holder when it is created, so they must be set before rows are built.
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

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    private List<RentOrderItemVo> orders;
    private IndexListener listener;

    private OrderPresenter actionCallback;

    private Context context;

    public void setOnItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    /**
     * The presenter receives every button action from the rows, so it must be non-null before any
     * button is tapped.
     */
    public OrderAdapter(List<RentOrderItemVo> orders, OrderPresenter actionCallback, Context context) {
        this.orders = orders;
        this.actionCallback = actionCallback;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null order list is treated as having no rows.
        return (orders == null) ? 0 : orders.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        OrderViewHolder viewHolder = new OrderViewHolder(itemView);
        viewHolder.listener = listener;
        viewHolder.actionCallback = actionCallback;
        viewHolder.context = context;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        holder.bind(orders.get(position));
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView dateView;
        TextView statusView;
        TextView plateView;
        TextView nameView;
        TextView checkButton;

        TextView prepayButton;
        TextView cancelButton;
        TextView pickupButton;
        TextView returnButton;
        TextView payButton;
        TextView commentButton;

        OrderPresenter actionCallback;

        Context context;

        IndexListener listener;

        public OrderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.iv_order_item_img);
            dateView = (TextView) itemView.findViewById(R.id.tv_order_item_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_order_item_status);
            plateView = (TextView) itemView.findViewById(R.id.tv_order_item_plate);
            nameView = (TextView) itemView.findViewById(R.id.tv_order_item_name);
            checkButton = (TextView) itemView.findViewById(R.id.tv_order_item_check);
            prepayButton = (TextView) itemView.findViewById(R.id.tv_order_prepay);
            cancelButton = (TextView) itemView.findViewById(R.id.tv_order_cancel);
            pickupButton = (TextView) itemView.findViewById(R.id.tv_order_pickup);
            returnButton = (TextView) itemView.findViewById(R.id.tv_order_return);
            payButton = (TextView) itemView.findViewById(R.id.tv_order_pay);
            commentButton = (TextView) itemView.findViewById(R.id.tv_order_comment);
        }

        /**
         * Works in three steps: hide every action button; set the status label while showing the
         * buttons the status code allows; then rebind the text, click handlers and image to this
         * item.
         */
        public void bind(final RentOrderItemVo item) {
            // 待付押金的订单只显示部分车牌号
            boolean encryptPlate = false;

            // Every button is hidden first because holders are recycled; without this, a row could
            // keep the buttons shown for a previous order.
            prepayButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            pickupButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);

            dateView.setText(item.getCreateTime());
            String status = item.getOrderStatus();
            // With an empty or unrecognised status no branch runs, so the status label keeps
            // whatever text it had and every button stays hidden.
            if (!TextUtils.isEmpty(status)) {
                // Code 00 is the only status that shows the prepay button, and the only one that
                // masks the plate.
                if ("00".equals(status)) {
                    statusView.setText("待付押金");
                    prepayButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    encryptPlate = true;
                } else if ("01".equals(status)) {
                    // Codes 01 and 02 still allow cancelling; none of the later codes shows the
                    // cancel button.
                    statusView.setText("待车主确认");
                    cancelButton.setVisibility(View.VISIBLE);
                } else if ("02".equals(status)) {
                    statusView.setText("待交车");
                    pickupButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                } else if ("03".equals(status)) {
                    statusView.setText("租车中");
                    returnButton.setVisibility(View.VISIBLE);
                } else if ("04".equals(status)) {
                    statusView.setText("待还车");
                } else if ("05".equals(status)) {
                    statusView.setText("待付款");
                    payButton.setVisibility(View.VISIBLE);
                } else if ("06".equals(status)) {
                    statusView.setText("已付款");
                } else if ("10".equals(status)) {
                    // A finished order (10) shows the comment button only when its comment status
                    // is 00 or 01; for example, comment status 02 leaves it hidden.
                    if (!TextUtils.isEmpty(item.getCommentStatus()) &&
                            (item.getCommentStatus().equals("00") || item.getCommentStatus().equals("01"))) {
                        commentButton.setVisibility(View.VISIBLE);
                    }
                    statusView.setText("已完成");
                } else if ("20".equals(status)) {
                    statusView.setText("已取消");
                }
            }
            
            // Masking applies only to status 00, and an empty plate is shown as is instead of
            // being cut.
            if (encryptPlate) {
                if (!TextUtils.isEmpty(item.getPlateNo())) {
                    String plate = item.getPlateNo();
                    // Keeps characters 0 to 2 and the last one, replacing the rest with "***".
                    // For example, "ABCDEFG" becomes "ABC***G". The plate must be at least six
                    // characters long.
                    String encryptedPlate = plate.substring(0, 3) + "***" + plate.substring(plate.length() - 1);
                    plateView.setText(encryptedPlate);
                } else {
                    plateView.setText(item.getPlateNo());
                }
            } else {
                plateView.setText(item.getPlateNo());
            }
            
            nameView.setText(item.getCarBrand());

            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Handlers are replaced on every bind and capture this bind's item, so a recycled row
            // acts on the order it currently shows.
            prepayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prepay and pay both pass the order id but call different presenter methods:
                    // openNormalPay here, and openPay for status 05.
                    actionCallback.openNormalPay(item.getId());
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and return pass only a fixed message string to the presenter, not the
                    // order.
                    actionCallback.showMessage("cancel");
                }
            });

            pickupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pickup opens the presenter's pickup flow without passing this order's id.
                    actionCallback.openPickup();
                }
            });

            returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCallback.showMessage("return");
                }
            });

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCallback.openPay(item.getId());
                }
            });

            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument marks the comment as coming from the user side;
                    // RentOrderAdapter passes owner instead.
                    actionCallback.openOrderComment(item.getId(), "user");
                }
            });

            if (item != null && item.getUserImgs() != null && item.getUserImgs().size() > 0) {
                // Only the first entry of getUserImgs is shown, cast to ImageVo, and its URL is
                // loaded through ImageLoader.
                ImageLoader.loadImage(imageView.getContext(), ((ImageVo) item.getUserImgs().get(0)).getImgUrl(), imageView);
            } else {
                // With no images, Glide.clear cancels any pending load and empties the view, so a
                // recycled row does not show another order's picture.
                Glide.clear(imageView);
            }

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The row position may be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
