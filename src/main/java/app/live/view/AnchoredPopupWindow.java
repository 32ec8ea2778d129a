package app.live.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * A popup that measures its own content and shows itself aligned to an anchor view.
 */
public class AnchoredPopupWindow extends PopupWindow {


    public AnchoredPopupWindow() {
        super();
    }

    public AnchoredPopupWindow(Context context) {
        super(context);
    }

    public AnchoredPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }


    /**
     * WRAP_CONTENT becomes UNSPECIFIED so the content measures at its natural size. Any other size
     * becomes EXACTLY that size, e.g. 300 gives EXACTLY 300.
     */
    public static int toMeasureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size),
                size != ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * The elevation of 15 and the corner radius of 10 are in pixels. The outline is rebuilt from
     * the view's current size, so the corners stay correct after a resize.
     */
    public void elevate(View view) {
        // Set elevation
        setElevation(15);

        // Apply rounded corners
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int bubbleCornerRadius = 10;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), bubbleCornerRadius);
            }
        });
    }

    /**
     * The popup is not laid out yet, so its content is measured first. All offsets are relative to
     * the drop-down origin, which is the anchor's bottom-left corner. Integer halves truncate.
     */
    public void showAligned(View anchor, int verticalAlign, int horizontalAlign, int xOff, int yOff) {
        View contentView = getContentView();

        // Measure the content so we can get its final size. This will be our bubble size.
        contentView.measure(toMeasureSpec(getWidth()), toMeasureSpec(getHeight()));
        int bubbleWidth = contentView.getMeasuredWidth();
        int bubbleHeight = contentView.getMeasuredHeight();

        // Determine which way we will need to offset our popup layout
        // 0: centered on the anchor, 1: above it, 3: top edges aligned, 4: bottom edges aligned
        switch (verticalAlign) {
            case 0:
                // Example: anchor 40 high, bubble 100 high gives yOff -= 70. The bubble spans 70
                // above to 30 below the anchor bottom, so its centre matches the anchor centre 20
                // above.
                yOff -= anchor.getHeight() / 2 + bubbleHeight / 2;
                break;
            case 1:
                yOff -= (bubbleHeight + anchor.getHeight());
                break;
            case 3:
                yOff -= anchor.getHeight();
                break;
            case 4:
                yOff -= bubbleHeight;
                break;
            // Values 2 and any unlisted value leave the bubble just below the anchor.
            default:
                break;
        }

        // 0: centered on the anchor, 1: left of it, 2: right of it, 4: right edges aligned
        switch (horizontalAlign) {
            case 0:
                // Example: anchor 80 wide, bubble 200 wide gives xOff += 40 - 100 = -60.
                xOff += (anchor.getWidth() / 2) - (bubbleWidth / 2);
                break;
            case 1:
                xOff -= bubbleWidth;
                break;
            case 2:
                xOff += anchor.getWidth();
                break;
            case 4:
                xOff -= bubbleWidth - anchor.getWidth();
                break;
            // Value 3 and any unlisted value keep the left edges aligned.
            default:
                break;
        }

        PopupWindowCompat.showAsDropDown(this, anchor, xOff, yOff, Gravity.NO_GRAVITY);
    }

    /**
     * The alignment codes are the same as in showAligned.
     */
    public void showAlignedClipped(View anchor, int verticalAlign, int horizontalAlign, int xOff, int yOff, boolean clipping) {
        // Set before showing so the first placement already uses this mode.
        this.setClippingEnabled(clipping);

        View contentView = getContentView();

        // Measure the content so we can get its final size. This will be our bubble size.
        contentView.measure(toMeasureSpec(getWidth()), toMeasureSpec(getHeight()));
        int bubbleWidth = contentView.getMeasuredWidth();
        int bubbleHeight = contentView.getMeasuredHeight();

        View tempView = null;
        // showAtLocation with NO_GRAVITY places the popup in window coordinates. Starting at the
        // anchor's window position plus its height gives the same anchor-bottom-left origin as the
        // drop-down path, so the same offsets apply.
        if (!clipping) {
            tempView = anchor;
            // Without clipping the popup is placed in window coordinates, below the anchor
            final int[] loc = new int[2];
            tempView.getLocationInWindow(loc);
            xOff += loc[0];
            yOff += loc[1] + anchor.getHeight();
        } else {
            tempView = anchor;
        }


        // Determine which way we will need to offset our popup layout
        switch (verticalAlign) {
            case 0:
                yOff -= anchor.getHeight() / 2 + bubbleHeight / 2;
                break;
            case 1:
                yOff -= (bubbleHeight + anchor.getHeight());
                break;
            case 3:
                yOff -= anchor.getHeight();
                break;
            case 4:
                yOff -= bubbleHeight;
                break;
            default:
                break;
        }

        switch (horizontalAlign) {
            case 0:
                xOff += (anchor.getWidth() / 2) - (bubbleWidth / 2);
                break;
            case 1:
                xOff -= bubbleWidth;
                break;
            case 2:
                xOff += anchor.getWidth();
                break;
            case 4:
                xOff -= bubbleWidth - anchor.getWidth();
                break;
            default:
                break;
        }

        if (clipping) {
            PopupWindowCompat.showAsDropDown(this, anchor, xOff, yOff, Gravity.NO_GRAVITY);
        } else {
            this.showAtLocation(tempView, Gravity.NO_GRAVITY, xOff, yOff);
        }

    }


}
