/*
 * Shows a list of CarCommentsItemVo entries in a RecyclerView, one row per comment built from the
 * item_comment layout. The adapter inflates a row and hands it the current click listener. On each
 * bind it fills the date, rank, content and name text from the comment at that position. A tap on
 * a row reports the row's adapter position through IndexListener. The listener is copied into each
 * holder when the holder is created, so setOnItemClickListener must be called before rows are
 * built for them to respond.
 */
package com.zenrilin.etrips.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.listener.IndexListener;
import com.zenrilin.etrips.model.car.comments.CarCommentsItemVo;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private List<CarCommentsItemVo> comments;
    private IndexListener listener;

    public void setOnItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    public CommentAdapter(List<CarCommentsItemVo> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows zero rows instead of failing.
        return (comments == null) ? 0 : comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(itemView);
        viewHolder.listener = listener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // The adapter position is used directly as the list index, since there are no header rows.
        holder.bind(comments.get(position));
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView rankView;
        TextView contentView;
        TextView dateView;

        IndexListener listener;

        public CommentViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            dateView = (TextView) itemView.findViewById(R.id.tv_comment_date);
            rankView = (TextView) itemView.findViewById(R.id.tv_comment_rank);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
        }

        public void bind(CarCommentsItemVo comment) {
            dateView.setText(comment.getCreateTime());
            rankView.setText(comment.getRank());
            contentView.setText(comment.getComment());
            nameView.setText(comment.getUserName());
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value is passed on unchanged.
                listener.onIndexChanged(getAdapterPosition());
            }
        }
    }
}
