/*
 * Shows the outcome of saving code as a toast. Success gets a fixed message; failure gets the
 * title HttpResponseUtils gives for the result code, replaced by the save_error string when the
 * code is 104.
 */
package app.classroom.document.audio;

import android.widget.Toast;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.entity.CallbackResult;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.DocumentCoderView;
import cn.galsalor.liveroom.utils.HttpResponseUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SaveResultCallback implements Function1<CallbackResult, Unit> {
    public final DocumentCoderView owner;

    public SaveResultCallback(DocumentCoderView b) {
        this.owner = b;
    }

    @Override
    public Unit invoke(CallbackResult callbackResult) {
        if (callbackResult.isSuccess()) {
            Toast.makeText(this.owner.getContext(), this.owner.getContext().getString(R.string.class_room_code_view_save_success), Toast.LENGTH_SHORT).show();
        } else {
            String responseTitle = HttpResponseUtils.getResponseTitle(callbackResult.getResult());
            if (callbackResult.getResult() == 104) {
                responseTitle = this.owner.context.getString(R.string.save_error);
            }
            ToastUtils.show(responseTitle);
        }
        // As a Kotlin Function1 it must return a Unit value, so it returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
