/*
 * An empty Dialog subclass whose constructor only passes the context on.
 */
package cn.galsalor.commonview;

import android.app.Dialog;
import android.content.Context;

public class EvaluateDialog extends Dialog {

    public EvaluateDialog(Context context) {
        super(context);

    }

}
