package com.pelnodor.nephrologydoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnodor.nephrologydoctor.module.user.network.response.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the selected entry is drawn large in the middle, its neighbours smaller and
 * fainter above and below. Dragging up or down moves the selection; on release the wheel settles
 * on an entry and reports it.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    private final List<Pickers> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int selected;
    /** Drag distance in px not yet turned into a selection change. */
    private float offset;
    private float lastY;
    private onSelectListener listener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows a copy of list, so the caller may reuse its list afterwards. */
    public void setData(List<Pickers> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return 40 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * rowHeight() + offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize((18 - 6 * distance) * density);
            paint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(data.get(i).getShowConetnt(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past the middle move the selection, within the list's ends.
                while (offset > rowHeight() / 2 && selected > 0) {
                    selected--;
                    offset -= rowHeight();
                }
                while (offset < -rowHeight() / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += rowHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}
