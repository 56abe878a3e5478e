package com.pelnodor.nephrologydoctor.module.medical.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.customview.MyCheckBox;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;

import java.util.List;

/**
 * Checkbox list whose initial ticks come from a "|"-separated string of item names or codes.
 * Binding removes each matched entry from that string.
 */
public class CheckboxItemAdapter extends RecyclerView.Adapter<CheckboxItemAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<GetItemsDetailList.ResponseBean> lists;
    /**
     * Shrinks as rows bind, so its value depends on which rows have been bound so far.
     */
    String selectContent;
    /**
     * The selection as given, with a "|" at each end, so that each entry stands between two bars.
     */
    String selectAll;

    public interface OnItemClickListener {
        void onChecked(int position);

        void onCancelChecked(int position);

        void otherUnChecked(String content);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CheckboxItemAdapter(Context context, List<GetItemsDetailList.ResponseBean> lists, String selectContent) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
        this.selectContent = selectContent;
        this.selectAll = "|" + selectContent + "|";
    }

    /**
     * Leaves selectContent null, so nothing is pre-ticked and otherUnChecked is never called.
     */
    public CheckboxItemAdapter(Context context, List<GetItemsDetailList.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
    }


    @Override
    public CheckboxItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_checkbox, viewGroup, false);
        return new CheckboxItemAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CheckboxItemAdapter.ViewHolder holder, final int position) {
        String F_ItemName = lists.get(position).getF_ItemName();
        holder.cb_content.setText(F_ItemName);
        if (selectContent != null) {
            // A row is ticked only when its name or code is a whole entry of the selection as given,
            // also when it is bound again or binds a holder another row ticked.
            boolean checked = selectAll.contains("|" + F_ItemName + "|") || selectAll.contains("|" + lists.get(position).getF_ItemCode() + "|");
            holder.cb_content.setChecked(checked);
            if (checked) {
                // Whole entries are removed. With "A|B|X|" and items A and B, only X remains
                // between the bars.
                selectContent = ("|" + selectContent + "|").replace("|" + F_ItemName + "|", "|");
                selectContent = selectContent.replace("|" + lists.get(position).getF_ItemCode() + "|", "|");
            }

        }
        // after the last item, whatever is left of the selection matched no item
        if (position == lists.size() - 1 && selectContent != null) {
            selectContent = selectContent.replace("|", "");
            // When selectContent is non-null, the listener must be set before the last row binds,
            // since it is called without a null check.
            onItemClickListener.otherUnChecked(selectContent);

        }
        // position is the value captured at bind time.
        holder.cb_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((MyCheckBox) view).isChecked())
                    onItemClickListener.onChecked(position);
                else
                    onItemClickListener.onCancelChecked(position);
            }
        });

    }

    /**
     * Holds only the unmatched rest once the last row has been bound; before that it may still
     * contain matched entries.
     */
    public String getNotCheckedContent() {
        return selectContent;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }


        @BindView(R.id.cb_content)
        public MyCheckBox cb_content;

    }

    public GetItemsDetailList.ResponseBean getItem(int position) {
        return lists.get(position);
    }
}
