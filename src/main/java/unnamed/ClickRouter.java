/*
 * Clicks on the background eraser's six backdrop options (kind 2): the chosen backdrop is stored
 * and shown behind the photo.
 */
package unnamed;

import android.view.View;

public final class ClickRouter implements View.OnClickListener {
    public final BackgroundEraserView owner;
    public final byte kind;

    public ClickRouter(BackgroundEraserView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        View[] options = {owner.backgroundOption1, owner.backgroundOption2, owner.backgroundOption3,
                owner.backgroundOption4, owner.backgroundOption5, owner.backgroundOption6};
        for (int i = 0; i < options.length; i++) {
            if (options[i] == v) BackgroundEraserView.setBackgroundOf(owner, i + 1);
        }
    }
}
