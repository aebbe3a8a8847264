package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the video SDK's renderer: each stream drawn is a plain tile in a solid colour with
 * its identifier on it; the first fills the view, the later ones sit small in its top corner.
 */
public class AVRootView extends FrameLayout
{
    public AVRootView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void renderVideoView(boolean bRender, String identifier, int srcType, boolean bAutoRotate)
    {
        String key = identifier + "/" + srcType;
        if (findViewWithTag(key) != null)
        {
            return;
        }
        TextView view = new TextView(getContext());
        view.setTag(key);
        view.setText(identifier);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.HSVToColor(new float[]{(key.hashCode() & 0xffff) % 360, 0.6f, 0.45f}));
        int width = (int) (120 * getResources().getDisplayMetrics().density);
        addView(view, getChildCount() == 0 ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            : new LayoutParams(width, width * 4 / 3, Gravity.TOP | Gravity.END));
    }

    public void closeUserView(String identifier, int srcType, boolean bRemoveView)
    {
        removeView(findViewWithTag(identifier + "/" + srcType));
    }
}
