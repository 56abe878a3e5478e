/*
 * Looks up the fragment's views in the inflated layout, assigns them to its fields, and routes
 * tv_commit clicks to onViewClicked; unbind reverses all of this. Each lookup is required, so a
 * missing id or wrong view type fails while the binding is constructed.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VideoChatFragment_ViewBinding implements Unbinder {
    private VideoChatFragment target;

    private View tvCommitView;

    @UiThread
    public VideoChatFragment_ViewBinding(final VideoChatFragment target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.edReply = Utils.findRequiredViewAsType(source, R.id.ed_reply, "field 'edReply'", MyEditText.class);
        View view;
        // tv_commit is fetched as a plain View once so the same reference serves the cast field
        // and the listener removal kept in tvCommitView.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", MyTextView.class);
        tvCommitView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutReplyCommit = Utils.findRequiredViewAsType(source, R.id.layout_reply_commit, "field 'layoutReplyCommit'", LinearLayout.class);
        target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoChatFragment target = this.target;
        // A second unbind throws, so each binding must be unbound exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcv = null;
        target.edReply = null;
        target.tvCommit = null;
        target.layoutReplyCommit = null;
        target.ptrLayout = null;

        // Removing the listener drops the view's reference to the fragment through the anonymous
        // listener.
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;

    }
}
