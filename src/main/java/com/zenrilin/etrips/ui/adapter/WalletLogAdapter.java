/*
 * Turns a list of WalletLogItemVo into RecyclerView rows built from R.layout.item_wallet. Each row
 * shows the creation time, a type label and a signed amount chosen from the item's in/out code. A
 * tap on a row reaches the IndexListener as the adapter position. The listener is copied into each
 * holder at creation, so it must be set before rows are created. A null list is treated as empty.
 */
package com.zenrilin.etrips.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogItemVo;

import java.util.List;

public class WalletLogAdapter extends RecyclerView.Adapter<WalletLogAdapter.WalletLogViewHolder> {

    private List<WalletLogItemVo> items;
    private IndexListener listener;

    public WalletLogAdapter(List<WalletLogItemVo> items) {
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
    public WalletLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false);
        WalletLogViewHolder holder = new WalletLogViewHolder(itemView);
        // Copied only when the holder is made, so the listener must already be set.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(WalletLogViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static class WalletLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateText;
        TextView typeText;
        TextView amountText;

        IndexListener listener;

        public WalletLogViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            dateText = (TextView) itemView.findViewById(R.id.tv_wallet_date);
            typeText = (TextView) itemView.findViewById(R.id.tv_wallet_type);
            amountText = (TextView) itemView.findViewById(R.id.tv_wallet_price);
        }

        public void bind(WalletLogItemVo model) {
            // The time text is shown exactly as the model returns it.
            dateText.setText(model.getCreateTime());
            // "101" is the only income code and gets a "+". "201" and "202" both show a "-". Any
            // other or empty code leaves the type and amount texts empty.
            typeText.setText("");
            // Resetting both texts is what keeps a recycled row from showing the previous entry's
            // label and sign.
            amountText.setText("");
            if (!TextUtils.isEmpty(model.getInOrOut())) {
                if ("101".equals(model.getInOrOut())) {
                    typeText.setText("租车收入");
                    // The sign is put in front of the raw amount text, so an amount of "50" shows
                    // as " + 50".
                    amountText.setText(" + " + model.getAmount());
                } else if ("201".equals(model.getInOrOut())) {
                    typeText.setText("租车抵扣");
                    amountText.setText(" - " + model.getAmount());
                } else if ("202".equals(model.getInOrOut())) {
                    typeText.setText("提现");
                    amountText.setText(" - " + model.getAmount());
                }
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
