/*
 * Lists appointment orders, one row per entry, showing the patient name with the weekday, the
 * reservation date and the time. setAdapter(List) stores the list, and the inner adapter reads it
 * on every call, so after the first call an update needs only a notify.
 */
package com.pelnodor.nephrologydoctor.module.medical.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
import com.pelnodor.nephrologydoctor.tools.TimeTool;
import com.pelnodor.nephrologydoctor.view.FullListView;

import java.util.List;

public class MainOrderListView extends FullListView {

    private OrderAdapter mAdapter;
    private List<GetVisitOrderListByDocObj.ResponseBean> mList;

    public MainOrderListView(Context context) {
        super(context);
    }

    public MainOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainOrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first call creates the adapter and passes it to the inherited setAdapter. Later calls
     * swap the stored list and notify, so the same adapter redraws over the new data.
     */
    public void setAdapter(List<GetVisitOrderListByDocObj.ResponseBean> list) {
        mList = list;
        if (mAdapter == null) {
            mAdapter = new OrderAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the three text views of one row.
     */
    class ViewHolder {
        TextView title;
        TextView data;
        TextView time;
    }

    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the view can be attached before any data arrives.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes whenever rows shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused, and the holder kept in the tag avoids repeating
            // findViewById on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_main_order, null);
                holder.title = convertView.findViewById(R.id.title);
                holder.data = convertView.findViewById(R.id.data);
                holder.time = convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = mList.get(position).getF_UserName();
            // The weekday is taken from the reservation date shown below the title.
            String day = TimeTool.getDayOfWeek(mList.get(position).getF_ReservationDate());
            holder.title.setText(String.format("%s预约周%s进行咨询", name, day));
            holder.data.setText(mList.get(position).getF_ReservationDate());
            holder.time.setText(mList.get(position).getF_ReservationTime());
            return convertView;
        }
    }
}
