/*
 * Base for the app's centered dialogs. It applies the basedialog style, removes the title bar and
 * clears the window background. It also holds a tag and two callback slots, which subclasses fire
 * from their buttons.
 */
package com.alvelix.happylife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.alvelix.happylife.R;

public class BaseDialog extends Dialog {
    protected Context context;
    /**
     * Passed unchanged to every listener callback, so one listener can serve several dialogs.
     */
    protected int Tag;

    protected BaseDialogListener listener;
    protected SingleDialogListener singleListener;

    public BaseDialog(Context Context) {
        super(Context, R.style.basedialog);
        context = Context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate before setContentView, so this feature request comes
        // before any content is added, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(BaseDialogListener listener) {
        this.listener = listener;
    }

    public void setSingleListener(SingleDialogListener listener) {
        singleListener = listener;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    public interface BaseDialogListener {
        /**
         * 左侧按钮被点击
         *
         * @param tag
         */
        void onLeftClick(int tag);

        /**
         * 右侧按钮被点击
         *
         * @param tag
         */
        void onRightClick(int tag);
    }

    public interface SingleDialogListener {

        /**
         * 单项的确定按钮被点击
         *
         * @param tag
         */
        void onSingleOk(int tag);
    }

}
