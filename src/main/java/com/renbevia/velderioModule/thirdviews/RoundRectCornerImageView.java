/*
 * Draws its image clipped to a rounded rectangle whose corner radius comes from a dimension
 * resource.
 */
package com.renbevia.velderioModule.thirdviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renbevia.velderioModule.R;

/**
 * Image view drawn with rounded corners.
 */
public class RoundRectCornerImageView extends ImageView {

    private final float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.round_rect_corner_image_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each draw, so it follows any resize. The
        // clip is set before the image is drawn, so nothing is drawn outside the rounded corners.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
