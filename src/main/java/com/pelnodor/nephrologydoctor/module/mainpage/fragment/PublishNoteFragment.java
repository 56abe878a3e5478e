/*
 * Shows a vertical list built from ten newly constructed GetInvitePatientBean items, drawn by
 * MyPublishNoteAdapter; initData and the click handler do nothing.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.module.mainpage.adapter.MyPublishNoteAdapter;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInvitePatientBean;

import java.util.ArrayList;
import java.util.List;

public class PublishNoteFragment extends BaseFragment {
    @BindView(R.id.listview)
    RecyclerView recyclerView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_publish_note;
    }

    @Override
    protected void initView() {
        // Every bean is created with no fields set, so each of the ten rows shows only what the
        // adapter draws for default values; no network or stored data feeds this list.
        List<GetInvitePatientBean> mList = new ArrayList<>();
        for (int i=0;i<10;i++){
            GetInvitePatientBean bean = new GetInvitePatientBean();
            mList.add(bean);
        }
        // The layout manager is set before the adapter, giving a top-to-bottom list bound to the
        // fragment's context.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MyPublishNoteAdapter(getContext(),mList));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

    }
}
