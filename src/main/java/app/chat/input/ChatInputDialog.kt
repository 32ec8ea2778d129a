/*
 * A bottom-anchored dialog for typing chat text that passes the current text to the listener's
 * sendTextValue. The views are inflated once in init, so rootView and both child views exist
 * before onCreate attaches rootView. Text changes report with the flag false. The send button and
 * dismiss report with the flag true only when the text is empty. show focuses the input, and
 * setInputText preloads text.
 */
package app.chat.input

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.interfaces.PopWindowTextValue

/**
 * 输入聊天的对话框
 */
class ChatInputDialog constructor(private val context: Context)
    :Dialog(context,R.style.RoomDialogCenter),View.OnClickListener,TextWatcher{

    /** 布局显示内容*/
    private var inputView:EditText
    /** 发送view*/
    private val sendView:TextView
    /** 根*/
    private val rootView:View
    /** 回调*/
    var listener: PopWindowTextValue? = null


    /**
     * Views are built here rather than in onCreate, so setInputText works before the dialog is
     * first shown.
     */
    init {
        rootView= LayoutInflater.from(context).inflate(R.layout.room_chat_input,null)
        inputView=rootView.findViewById<EditText>(R.id.chat_input)!!
        sendView=rootView.findViewById<TextView>(R.id.tv_send)!!
        sendView.setText(R.string.finish_done)
        /** 点击事件*/
        sendView.setOnClickListener(this)
        //监听输入
        inputView.addTextChangedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        // Window settings follow setContentView: the dialog spans the screen width, takes the
        // height of its content and sits at the bottom.
        val window = window!!
        setCanceledOnTouchOutside(true)
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.RoomDialogCenter)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        /** 设置输入框在全屏下不会被键盘遮住*/
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


    /**
     * Hides the keyboard before super.dismiss, while inputView is still attached to the window,
     * then reports the final text.
     */
    override fun dismiss() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputView.windowToken, 0)
        super.dismiss()
        // For example, empty text gives sendTextValue("", true) and "hi" gives sendTextValue("hi",
        // false).
        if (inputView.text.toString().isNotEmpty()){
            listener?.sendTextValue(inputView.text.toString(),false)
        }else{
            listener?.sendTextValue(inputView.text.toString(),true)

        }

    }

    override fun show() {
        super.show()
        inputView.requestFocus()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reports on every edit with the flag false, even when the edit leaves the text empty.
        s?.let { listener?.sendTextValue(inputView.text.toString(),false) }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_send){
            if (inputView.text.toString().isNotEmpty()){
                listener?.sendTextValue(inputView.text.toString(),false)
            }else{
                listener?.sendTextValue(inputView.text.toString(),true)
            }
            dismiss()
        }
    }

    fun setInputText(text:String){
        // Empty text is ignored and any existing input stays; otherwise the cursor moves to the
        // end of the new text.
        if (text.isNotEmpty()){
            inputView.setText(text)
            inputView.setSelection(text.length)
        }
    }

}
