/*
 * Navigator adapter backed by a caller-supplied list; the count and item lookups read that list,
 * and setDatas and addItem call notifyDataSetChanged.
 */
package com.example.common.scrollindicator;

import java.util.List;

public abstract class BaseNavigatorAdapter<T> extends AbstractCommonNavigatorAdapter {

    private List<T> datas;

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Keeps the caller's list reference, so later outside edits to that list show in getCount
     * without any notification.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;

        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public boolean addItem(T item) {
        // With no list set, this returns false and skips notifying; notification happens only when
        // add returns true.
        boolean result = datas != null && datas.add(item);
        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    public T getItem(int index) {
        // A missing list or an out-of-range index yields null rather than an exception.
        if (datas == null || index >= datas.size() || index < 0) {
            return null;
        }
        return datas.get(index);
    }
}
