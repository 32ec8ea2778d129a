/*
 * Search box that shows a clear icon while it holds text and reports each text change to a
 * listener. Clicking the bar reveals the input, focuses it and opens the soft keyboard. Clicking
 * the icon empties the text, which hides the icon and reports an empty string. reset empties and
 * hides everything without notifying the listener.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.galsalor.commonview.R;

public class SearchBar extends RelativeLayout implements View.OnClickListener, TextWatcher {
    private EditText inputEdit;
    private View clearIcon;
    private OnSearchTextChangedListener listener;

    public SearchBar(Context context) {
        super(context);
        initView();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot true adds the inflated views directly as children of this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_bar, this, true);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        inputEdit.addTextChangedListener(this);
        clearIcon = findViewById(R.id.iv_input_clear);
        clearIcon.setOnClickListener(this);
        // The bar itself listens too, so a tap anywhere on it opens the input; onClick tells the
        // two sources apart by identity.
        setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit, including the clear from the icon, so the listener also receives an
        // empty string.
        clearIcon.setVisibility(editable.length() > 0 ? VISIBLE : GONE);
        if(listener != null) {
            listener.onSearchTextChanged(editable.toString());
        }
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    @Override
    public void onClick(View v) {
        if (v == clearIcon) {
            inputEdit.getText().clear();
        } else {
            inputEdit.setVisibility(VISIBLE);
            inputEdit.requestFocus();
            // Posted so the keyboard request runs after the visibility and focus changes have been
            // applied.
            inputEdit.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEdit, 0);
                }
            });
        }
    }

    public void reset() {
        // The watcher is detached during the clear so reset fires no listener callback, which is
        // why the icon is hidden explicitly below.
        inputEdit.removeTextChangedListener(this);
        inputEdit.getText().clear();
        inputEdit.addTextChangedListener(this);
        inputEdit.setVisibility(GONE);
        clearIcon.setVisibility(GONE);
    }

    public void setOnSearchTextChangedListener(OnSearchTextChangedListener listener) {
        // Null is allowed and stops change reports.
        this.listener = listener;
    }

    public interface OnSearchTextChangedListener {
        void onSearchTextChanged(String text);
    }
}
