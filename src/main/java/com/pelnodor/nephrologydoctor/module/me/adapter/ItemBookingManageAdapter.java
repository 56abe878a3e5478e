/*
 * Shows a list of booking time slots as a grid of rows, and lets each row be switched between a
 * gray (unselected) look and a green (selected) look. The constructor seeds two parallel states
 * from the data: the per-position int array selectStates and the list selectTimes, which holds the
 * selected slots' F_TLTimes values as strings. Binding draws each row from selectStates and
 * records the drawn state in the row's tag. A click reads that tag to flip the row, updates both
 * states, and passes selectTimes to BackCall.deal with R.id.layout_item. Slots whose reserve state
 * is nonzero cannot be flipped.
 */
package com.pelnodor.nephrologydoctor.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPaReservationDateObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class ItemBookingManageAdapter extends RecyclerView.Adapter<ItemBookingManageAdapter.ViewHolder> {


    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GetPaReservationDateObj.Datetime> datetimeArrayList;
    /**
     * Zero means unselected and any other value means selected. The array is sized once from the
     * list in the constructor, so positions past that size have no entry.
     */
    int[] selectStates;  //初始状态下的值

    private List<String> selectTimes = new ArrayList<>();

    /**
     * Cleared by the first click; until then, binding a selected row also reports selectTimes.
     */
    boolean isFirst = true;

    /**
     * Returns the adapter's own list, so the caller sees later toggles and any change made by the
     * caller affects the adapter.
     */
    public List<String> getSelectTimes() {
        return selectTimes;
    }

    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    /**
     * Example: states [0, 2, 1] give selectStates [0, 2, 1], and selectTimes holds the times of
     * positions 1 and 2. The `+ ""` turns each time into a String, so later remove calls match by
     * string equality.
     */
    public ItemBookingManageAdapter(Context context, ArrayList<GetPaReservationDateObj.Datetime> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.datetimeArrayList = data;
        selectStates = new int[datetimeArrayList.size()];
        selectTimes.clear();
        for (int i = 0; i < datetimeArrayList.size(); i++) {
            selectStates[i] = data.get(i).getIsState();
            if (selectStates[i] != 0) {
                selectTimes.add(datetimeArrayList.get(i).getF_TLTimes() + "");
            }
        }
    }

    @Override
    public ItemBookingManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_item_booking_manage, parent, false);
        return new ItemBookingManageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemBookingManageAdapter.ViewHolder holder, final int position) {
        holder.tvGrayTime.setText(datetimeArrayList.get(position).getF_TLTimes());
        holder.tvGreenTime.setText(datetimeArrayList.get(position).getF_TLTimes());
        System.out.println(datetimeArrayList.size() + "position:" + position);
        // The look comes from selectStates rather than from the recycled holder, so toggles
        // survive scrolling and rebinding.
        if (selectStates[position] != 0) {
            holder.tvGrayTime.setText(datetimeArrayList.get(position).getF_TLTimes());
            holder.tvGreenTime.setText(datetimeArrayList.get(position).getF_TLTimes());
            // The tag holds the drawn state, and the click listener reads it back to decide which
            // way to flip.
            holder.layoutItem.setTag("true");
            holder.tvGrayTime.setVisibility(View.GONE);
            holder.layoutGreen.setVisibility(View.VISIBLE);
            // Selected slots that already have a reservation are painted in the divider color
            // instead of green.
            if(datetimeArrayList.get(position).getIsReserveState() != 0) {
                holder.tvGreenTime.setBackgroundColor(context.getResources().getColor(R.color.c_divider));
            } else {
                holder.tvGreenTime.setBackgroundColor(context.getResources().getColor(R.color.green_7c));
            }
            // Until the first click, each bind of a selected row reports the whole list again, so
            // the callback can fire several times with the same contents.
            if (isFirst && backCall != null) {
                backCall.deal(R.id.layout_item, selectTimes);
            }
        } else {
            holder.layoutItem.setTag("false");
            holder.tvGrayTime.setVisibility(View.VISIBLE);
            holder.layoutGreen.setVisibility(View.GONE);
        }
        // Each bind replaces the previous listener, and the new one keeps this position and
        // holder.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is cleared even when the click is then rejected, so from here on only
                // clicks report.
                isFirst = false;
                // A reserved slot is never toggled, whatever its current state.
                if (datetimeArrayList.get(position).getIsReserveState() != 0) {
                    RxToast.warning("该时间段已经有预约了，不可重复设置");
                } else {
                    if (holder.layoutItem.getTag().toString().equals("true")) {
                        holder.layoutItem.setTag("false");
                        holder.tvGrayTime.setVisibility(View.VISIBLE);
                        holder.layoutGreen.setVisibility(View.GONE);
                        // remove(Object) drops only the first equal string, so if two slots share
                        // a time string, only one entry goes.
                        selectTimes.remove(datetimeArrayList.get(position).getF_TLTimes() + "");
                        selectStates[position] = 0;
                    } else {
                        holder.layoutItem.setTag("true");
                        holder.tvGrayTime.setVisibility(View.GONE);
                        holder.layoutGreen.setVisibility(View.VISIBLE);
                        selectTimes.add(datetimeArrayList.get(position).getF_TLTimes() + "");
                        // Writing to selectStates keeps the row green when it is rebound later.
                        selectStates[position] = 1;
                    }

                    // The callback receives the live list after each accepted toggle, not a copy.
                    if (backCall != null) {
                        backCall.deal(R.id.layout_item, selectTimes);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datetimeArrayList.size();
    }

    /**
     * The four fields are filled by ButterKnife.bind through the generated ViewHolder binding, so
     * their names and types must match it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gray_time)
        MyTextView tvGrayTime;
        @BindView(R.id.tv_green_time)
        MyTextView tvGreenTime;
        @BindView(R.id.layout_green)
        RelativeLayout layoutGreen;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
