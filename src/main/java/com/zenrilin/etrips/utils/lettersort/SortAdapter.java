/*
 * Feeds a letter-grouped name list to a ListView and provides section lookups for jumping to a
 * letter. Each row shows its name, and a letter header appears only on the first row with that
 * letter, found by getPositionForSection scanning from the top. The headers therefore group
 * correctly only when the list is already sorted by letter. The adapter holds the list reference
 * it is given, and updateList swaps it.
 */
package com.zenrilin.etrips.utils.lettersort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.model.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> sortModels = null;
    private Context context;

    public SortAdapter(Context context, List<SortModel> sortModels) {
        this.context = context;
        this.sortModels = sortModels;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateList(List<SortModel> sortModels) {
        this.sortModels = sortModels;
        // Visible rows are redrawn from the new list, and later changes to the old list object are
        // no longer seen.
        notifyDataSetChanged();
    }

    public int getCount() {
        return sortModels.size();
    }

    public Object getItem(int position) {
        return sortModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final SortModel mContent = sortModels.get(position);
        // Rows are inflated once and then recycled, with their child views cached in a ViewHolder
        // tag so findViewById is not repeated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_letter_sort_wimg, null);
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.catalog = view.findViewById(R.id.catalog);
            viewHolder.logo = view.findViewById(R.id.iv_logo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char, ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置是该分类首字母第一次出现的位置，则显示分类标题，否则隐藏
        if (position == getPositionForSection(section)) {
            // This branch is reached only for the first row with this letter: for rows A, A, B,
            // headers show on rows 0 and 2.
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(mContent.getSortLetter());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }

        viewHolder.title.setText(sortModels.get(position).getName());
        viewHolder.logo.setVisibility(android.view.View.GONE);
        return view;

    }

    public int getSectionForPosition(int position) {
        // Returns the char code of the first letter, so "A" gives 65.
        return sortModels.get(position).getSortLetter().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetter();
            // Only the scanned letter is upper-cased; the first row whose letter matches the
            // section code wins, and -1 means no row matches.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public Object[] getSections() {
        return null;
    }

    static final class ViewHolder {
        TextView catalog;
        TextView title;
        ImageView logo;
    }
}
