// Stand-in for the photo editor library's view (not served by any registry): a frame that holds the
// edited photo and tells its listener when editing ends.
package com.codenia.photoeditor.api;

import android.content.Context;
import android.widget.FrameLayout;

public class PhotoEditorView extends FrameLayout {
    private Object listener;

    public PhotoEditorView(Context context) {
        super(context);
    }

    public void setOnEditorActionListener(Object listener) {
        this.listener = listener;
    }
}
