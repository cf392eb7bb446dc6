// Stand-in for co.mobiwise.materialintro.view.MaterialIntroView (MaterialIntroView, not served).
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

/**
 * A dimmed overlay over the activity with a clear circle on the target and an info text beside
 * it, shown once per usage id and removed on click.
 */
public class MaterialIntroView extends FrameLayout {
    private static final String PREFERENCES = "material_intro_preferences";

    private final Activity activity;
    private final TextView infoView;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private View target;
    private String usageId;
    private int delayMillis;
    private boolean fadeAnimation;
    private boolean dotAnimation = true;
    private boolean performClick;
    private Focus focusType = Focus.ALL;
    private FocusGravity focusGravity = FocusGravity.CENTER;
    private float focusX;
    private float focusY;
    private float focusRadius;

    private MaterialIntroView(Activity activity) {
        super(activity);
        this.activity = activity;
        margin = (int) (16 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        dotPaint.setColor(Color.WHITE);
        infoView = new TextView(activity);
        infoView.setTextColor(Color.WHITE);
        infoView.setGravity(Gravity.CENTER);
        infoView.setPadding(margin, margin / 2, margin, margin / 2);
        // Here a plain white TextView holds the info text, where the library shows it in a card
        // view.
        addView(infoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void show() {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
        if (usageId != null) {
            if (preferences.getBoolean(usageId, false)) {
                return;
            }
            preferences.edit().putBoolean(usageId, true).apply();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialIntroView.this,
                        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                if (fadeAnimation) {
                    setAlpha(0f);
                    animate().alpha(1f).setDuration(700);
                }
            }
        }, delayMillis);
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (performClick && target != null) {
            target.performClick();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) {
            return;
        }
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        float width = target.getWidth();
        float height = target.getHeight();
        float x = at[0] - own[0];
        focusX = focusGravity == FocusGravity.LEFT ? x + width / 4
                : focusGravity == FocusGravity.RIGHT ? x + width * 3 / 4 : x + width / 2;
        focusY = at[1] - own[1] + height / 2;
        focusRadius = focusType == Focus.ALL ? Math.max(width, height) / 2 + margin / 2
                : focusType == Focus.NORMAL ? Math.min(width, height) / 2 + margin / 2
                : Math.min(width, height) / 2;
        // The text goes below the circle when the target is in the upper half, else above it.
        int textTop = focusY < getHeight() / 2f
                ? (int) (focusY + focusRadius) + margin / 2
                : (int) (focusY - focusRadius) - margin / 2 - infoView.getMeasuredHeight();
        infoView.layout(0, textTop, infoView.getMeasuredWidth(), textTop + infoView.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xB0000000);
        if (target != null) {
            canvas.drawCircle(focusX, focusY, focusRadius, eraser);
            if (dotAnimation) {
                // The dot is drawn as a still white circle, while in the library it is a separate
                // view with a repeating animation.
                canvas.drawCircle(focusX, focusY, margin / 2f, dotPaint);
            }
        }
        canvas.restoreToCount(layer);
    }

    /**
     * Sets up a MaterialIntroView; show() puts it over the activity after the delay.
     */
    public static class Builder {
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean isDotAnimationEnabled) {
            view.dotAnimation = isDotAnimationEnabled;
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            view.focusGravity = focusGravity;
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            view.focusType = focusType;
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean isFadeAnimationEnabled) {
            view.fadeAnimation = isFadeAnimationEnabled;
            return this;
        }

        public Builder performClick(boolean isPerformClick) {
            view.performClick = isPerformClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            view.infoView.setText(infoText);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            view.show();
            return view;
        }
    }
}
