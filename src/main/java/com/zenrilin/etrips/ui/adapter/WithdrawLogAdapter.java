/*
 * Turns a list of WithdrawLogItemVo into RecyclerView rows built from R.layout.item_withdraw. Each
 * row shows the date, amount, name, bank and account as returned, plus a status label mapped from
 * a status code. A tap on a row reaches the IndexListener as the adapter position. The listener is
 * copied into each holder at creation, so it must be set before rows are created. A null list is
 * treated as empty.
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
import com.zenrilin.etrips.model.user.withdraw.WithdrawLogItemVo;

import java.util.List;

public class WithdrawLogAdapter extends RecyclerView.Adapter<WithdrawLogAdapter.WithdrawLogViewHolder> {

    private List<WithdrawLogItemVo> items;
    private IndexListener listener;

    public WithdrawLogAdapter(List<WithdrawLogItemVo> items) {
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
    public WithdrawLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw, parent, false);
        WithdrawLogViewHolder holder = new WithdrawLogViewHolder(itemView);
        // The holder keeps the listener that was set at this moment; later changes do not reach
        // it.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(WithdrawLogViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static class WithdrawLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateText;
        TextView statusText;
        TextView amountText;
        TextView nameText;
        TextView bankText;
        TextView accountText;

        IndexListener listener;

        public WithdrawLogViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            dateText = (TextView) itemView.findViewById(R.id.tv_withdraw_item_date);
            statusText = (TextView) itemView.findViewById(R.id.tv_withdraw_item_status);
            amountText = (TextView) itemView.findViewById(R.id.tv_withdraw_item_amount);
            nameText = (TextView) itemView.findViewById(R.id.tv_withdraw_item_name);
            bankText = (TextView) itemView.findViewById(R.id.tv_withdraw_item_bank);
            accountText = (TextView) itemView.findViewById(R.id.tv_withdraw_item_account);
        }

        public void bind(WithdrawLogItemVo model) {
            dateText.setText(model.getCreateTime());
            // The amount is set unchanged, with no sign or currency added, unlike the wallet and
            // car lists.
            amountText.setText(model.getAmount());
            nameText.setText(model.getName());
            bankText.setText(model.getBankName());
            // These five fields are set straight from the model with no formatting or empty-value
            // handling.
            accountText.setText(model.getBankAccount());
            // Status "0" is pending review, "1" is approved and "2" is rejected. An empty or other
            // status leaves statusText empty.
            statusText.setText("");
            // Each status branch sets one fixed label, and the check on empty is needed only
            // because the reset above has already run.
            if (!TextUtils.isEmpty(model.getStatus())) {
                if ("0".equals(model.getStatus())) {
                    statusText.setText("待审核");
                } else if ("1".equals(model.getStatus())) {
                    statusText.setText("审核通过");
                } else if ("2".equals(model.getStatus())) {
                    statusText.setText("审核不通过");
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the position at tap time, which can be NO_POSITION (-1) while the row is
                // being removed.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
