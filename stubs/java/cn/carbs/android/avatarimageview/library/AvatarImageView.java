// Stand-in for AvatarImageView (cn.carbs.android:AvatarImageView): shows an image, or a text on a
// circle whose colour comes from a seed string.
package cn.carbs.android.avatarimageview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarImageView extends ImageView {
    private String text;
    private int circleColor;
    private boolean showText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text on a circle coloured from the seed's hash. */
    public void setTextAndColorSeed(String text, String seed) {
        super.setImageDrawable(null);
        this.text = text == null ? "" : text;
        int hash = seed == null ? 0 : seed.hashCode();
        circleColor = Color.HSVToColor(new float[]{(hash & 0x7fffffff) % 360, 0.5f, 0.85f});
        showText = true;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        showText = false;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        showText = false;
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showText) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius * (text.length() > 1 ? 0.7f : 1f));
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
