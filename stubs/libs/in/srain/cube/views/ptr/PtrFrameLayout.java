// Stand-in for ultra-ptr's PtrFrameLayout (load-more variant, not served by any registry): holds
// one content view; pulling down while the content is at its top calls the handler's
// onRefreshBegin, pulling up at its end calls onLoadMoreBegin (PtrHandler2); a text header and
// footer show the state; refreshComplete() ends either.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PtrFrameLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int WORKING = 2;

    private final int indicatorHeight;
    private final int touchSlop;
    private final TextView header;
    private final TextView footer;
    private View content;
    private PtrHandler handler;
    private int state = IDLE;
    private boolean pullingDown;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The trigger distance is fixed at this 50dp strip, and the content follows half the
        // finger travel (see onTouchEvent); the library reads its resistance and its
        // header-height-to-refresh ratio from attributes and measures against the real header's
        // height.
        indicatorHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator();
        footer = indicator();
    }

    private TextView indicator() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(14);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is simply the first child; the library can also name it and the header
        // through the ptr_content and ptr_header attributes, and its headers are views set by the
        // caller rather than these built-in texts.
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, Gravity.BOTTOM));
        moveTo(0);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        handler = ptrHandler;
    }

    /** Ends a refresh or a load-more and slides the content back. */
    public void refreshComplete() {
        state = IDLE;
        animateTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == PULLING || startPull(dy)) {
                    float y = (ev.getY() - downY) / 2;
                    moveTo(pullingDown ? Math.max(0, y) : Math.min(0, y));
                    boolean far = Math.abs(offset) >= indicatorHeight;
                    if (pullingDown) {
                        setIndicator(header, far ? "松开刷新" : "下拉刷新");
                    } else {
                        setIndicator(footer, far ? "松开加载" : "上拉加载更多");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) {
                    release();
                }
                break;
        }
        return true;
    }

    private boolean startPull(float dy) {
        if (state != IDLE || handler == null || content == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        if (dy > 0 && handler.checkCanDoRefresh(this, content, header)) {
            pullingDown = true;
        } else if (dy < 0 && handler instanceof PtrHandler2
                && ((PtrHandler2) handler).checkCanDoLoadMore(this, content, footer)) {
            pullingDown = false;
        } else {
            return false;
        }
        state = PULLING;
        // The pull is measured from where it passed the touch slop.
        downY += dy > 0 ? touchSlop : -touchSlop;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void release() {
        if (Math.abs(offset) < indicatorHeight) {
            state = IDLE;
            animateTo(0);
            return;
        }
        state = WORKING;
        if (pullingDown) {
            setIndicator(header, "正在刷新...");
            animateTo(indicatorHeight);
            handler.onRefreshBegin(this);
        } else {
            setIndicator(footer, "正在加载...");
            animateTo(-indicatorHeight);
            ((PtrHandler2) handler).onLoadMoreBegin(this);
        }
    }

    private void setIndicator(TextView view, String text) {
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
        }
    }

    private void animateTo(float y) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, y).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y - indicatorHeight);
        footer.setTranslationY(y + indicatorHeight);
    }
}
