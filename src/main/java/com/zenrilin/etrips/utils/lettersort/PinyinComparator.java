/*
 * Orders SortModel items by their sort letter, ascending, with '#' placed after every other
 * letter.
 */
package com.zenrilin.etrips.utils.lettersort;

import com.zenrilin.etrips.model.SortModel;

import java.util.Comparator;

/**
 * @Description 拼音比较器
 */
public class PinyinComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be SortModel objects, or the cast throws ClassCastException.
        SortModel mContent1 = (SortModel) o1;
        SortModel mContent2 = (SortModel) o2;
        return compareSortLetters(mContent1, mContent2);
    }

    public int compareSortLetters(SortModel model1, SortModel model2) {
        // 根据拼音进行排序，这里升序排列
        // 判断是否为'#'
        if (model1.getSortLetter().equals("#") && model2.getSortLetter().equals("#")) {
            return 0;
        } else if (model2.getSortLetter().equals("#")) {
            // For letters "A" and "#" the result is -1, so "A" is sorted first.
            return -1;
        } else if (model1.getSortLetter().equals("#")) {
            return 1;
        } else {
            //调用String.compareTo()方法来根据两个首字母进行比较
            return model1.getSortLetter().compareTo(model2.getSortLetter());
        }
    }
}
