/*
 * Feeds a Spinner from a dictionary list, inflating item_spinner per row and filling its tv_name
 * with the item name. The list is held by reference, so later changes appear only after the host
 * calls notifyDataSetChanged.
 */
package com.pelnodor.nephrologydoctor.module.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;

import java.util.List;

/**
 * Spinner entries of a dictionary list: each shows the item's name; getItem returns the whole
 * entry, so a caller can match an entry by its code.
 */
public class SpinnerItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GetItemsDetailList.ResponseBean> lists;

    public SpinnerItemAdapter(Context context, List<GetItemsDetailList.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public GetItemsDetailList.ResponseBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the list is reordered and cannot serve as
        // entry keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and only its text is reset here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(lists.get(position).getF_ItemName());
        return convertView;
    }
}
