package com.pelnodor.nephrologydoctor.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPaReservationDateObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One column per day (a third of the list's width) with the day's slots in a nested
 * ItemBookingManageAdapter. Whenever a day's selection is reported, the map (date -> selected
 * times) is updated and the change is passed on as R.id.layout_content.
 */
public class BookingManageAdapter extends RecyclerView.Adapter<BookingManageAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<GetPaReservationDateObj.ResponseBean> responseBeanList;
    /**
     * One slot adapter per day, made once so a column rebound after scrolling keeps its selection.
     */
    private List<ItemBookingManageAdapter> itemAdapters = new ArrayList<>();
    /**
     * Holds the days whose selection has been reported: on the first bind of a ticked slot or on
     * a toggle. The value is the slot adapter's own list, so it is always current.
     */
    private HashMap<String, List<String>> map = new HashMap<>();
    private int columnWidth;

    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public HashMap<String, List<String>> getMap() {
        return map;
    }

    public BookingManageAdapter(Context context, List<GetPaReservationDateObj.ResponseBean> responseBeanList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.responseBeanList = responseBeanList;
        // The list sits between two 40dp arrows.
        columnWidth = (OtherUtils.getScreenWidth(context) - OtherUtils.dip2px(context, 80)) / 3;
        for (int i = 0; i < responseBeanList.size(); i++) {
            final String date = responseBeanList.get(i).getDateinfor();
            final ItemBookingManageAdapter itemAdapter = new ItemBookingManageAdapter(context, responseBeanList.get(i).getDatetimelist());
            itemAdapter.setBackCall(new BackCall() {
                @Override
                public void deal(int which, Object... obj) {
                    super.deal(which, obj);
                    map.put(date, itemAdapter.getSelectTimes());
                    if (backCall != null) {
                        backCall.deal(R.id.layout_content, map);
                    }
                }
            });
            itemAdapters.add(itemAdapter);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_booking_manage, viewGroup, false);
        v.getLayoutParams().width = columnWidth;
        ViewHolder holder = new ViewHolder(v);
        holder.rcvItem.setLayoutManager(new LinearLayoutManager(context));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetPaReservationDateObj.ResponseBean entity = responseBeanList.get(position);
        holder.tvDay.setText(entity.getDateday());
        holder.tvDate.setText(entity.getDateinfor());
        holder.rcvItem.setAdapter(itemAdapters.get(position));
    }

    @Override
    public int getItemCount() {
        return responseBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.rcv_item)
        RecyclerView rcvItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
