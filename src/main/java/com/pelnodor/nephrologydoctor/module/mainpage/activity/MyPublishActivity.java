/*
 * Shows three tabs of published content, each backed by its own PublishNoteFragment that differs
 * only in its "type" argument ("笔记", "文章" or "培训"). initView wires the three radio buttons to
 * onCheckedChanged, checks the note tab and adds the note fragment to R.id.framelayout. The topic
 * and training fragments are created and added only when their tab is first checked. After that, a
 * tab change enlarges the chosen button's text, shows its indicator view, shows its fragment and
 * hides the other two, so every fragment already created stays in the same container and only its
 * visibility changes.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.fragment.PublishNoteFragment;

public class MyPublishActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_note)
    RadioButton rbNote;
    @BindView(R.id.rb_topic)
    RadioButton rbTopic;
    @BindView(R.id.rb_training)
    RadioButton rbTraining;
    @BindView(R.id.view_note)
    View viewNote;
    @BindView(R.id.view_topic)
    View viewTopic;
    @BindView(R.id.view_training)
    View viewTraining;
    private PublishNoteFragment noteFragment;
    /**
     * Topic and training fragments stay null until their tab is first checked; onCheckedChanged
     * uses that null to choose between adding a new fragment and showing the existing one.
     */
    private PublishNoteFragment topicFragment;
    private PublishNoteFragment trainingFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are not restored after a recreation: initView adds the note fragment
        // and checks its tab again, as on a first start.
        super.onCreate(null);
    }

    @Override
    protected void initView() {
        // All three buttons share this listener, and onCheckedChanged tells them apart by view id.
        rbNote.setOnCheckedChangeListener(this);
        rbTopic.setOnCheckedChangeListener(this);
        rbTraining.setOnCheckedChangeListener(this);

        rbNote.setChecked(true);
        noteFragment = new PublishNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "笔记");
        noteFragment.setArguments(bundle);
        // The fragment is added rather than replaced, so later tab fragments go into the same
        // container and are toggled with show/hide instead of being recreated.
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout, noteFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClicked(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking the other two buttons below calls back here with isChecked false, and this
        // guard ignores those calls, so each tab change runs its branch only once.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_note:
                    // The checked tab gets text size 13 and the others 12. Its indicator is
                    // VISIBLE and the others are INVISIBLE, which keeps their layout space so the
                    // row does not shift.
                    rbNote.setTextSize(13);
                    rbTopic.setTextSize(12);
                    rbTraining.setTextSize(12);
                    rbTopic.setChecked(false);
                    rbTraining.setChecked(false);
                    viewNote.setVisibility(View.VISIBLE);
                    viewTopic.setVisibility(View.INVISIBLE);
                    viewTraining.setVisibility(View.INVISIBLE);
                    showFragment(noteFragment);
                    hideFragment(topicFragment);
                    hideFragment(trainingFragment);
                    break;
                case R.id.rb_topic:
                    rbTopic.setTextSize(13);
                    rbNote.setTextSize(12);
                    rbTraining.setTextSize(12);
                    rbNote.setChecked(false);
                    rbTraining.setChecked(false);
                    viewTopic.setVisibility(View.VISIBLE);
                    viewNote.setVisibility(View.INVISIBLE);
                    viewTraining.setVisibility(View.INVISIBLE);
                    // On the first visit the fragment is added with its type argument and the
                    // other two are hidden. Later visits only show it, so its content is kept
                    // between switches.
                    if (topicFragment == null) {
                        topicFragment = new PublishNoteFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "文章");
                        topicFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.framelayout, topicFragment).commit();
                        hideFragment(noteFragment);
                        hideFragment(trainingFragment);
                    } else {
                        showFragment(topicFragment);
                        hideFragment(noteFragment);
                        hideFragment(trainingFragment);
                    }
                    break;
                case R.id.rb_training:
                    rbTraining.setTextSize(13);
                    rbTopic.setTextSize(12);
                    rbNote.setTextSize(12);
                    rbNote.setChecked(false);
                    rbTopic.setChecked(false);
                    viewTraining.setVisibility(View.VISIBLE);
                    viewTopic.setVisibility(View.INVISIBLE);
                    viewNote.setVisibility(View.INVISIBLE);
                    // Uses the same lazy creation as the topic tab, with type "培训".
                    if (trainingFragment == null) {
                        trainingFragment = new PublishNoteFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "培训");
                        trainingFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.framelayout, trainingFragment).commit();
                        hideFragment(noteFragment);
                        hideFragment(topicFragment);
                    } else {
                        showFragment(trainingFragment);
                        hideFragment(noteFragment);
                        hideFragment(topicFragment);
                    }
                    break;
            }
        }
    }

}
