/*
 * Cards of the output fragment: each of the six output cards (kinds 2 to 9, the card and its
 * button) makes the photo or print sheet of its paper size; kind 0 opens Settings, kind 1 About.
 */
package unnamed;

import android.view.View;

import de.seltelin.passportphoto.PaperSize;

public final class ClickListener implements View.OnClickListener {
    public final PassportPhotoFragment fragment;
    public final byte kind;

    public ClickListener(PassportPhotoFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        PassportPhotoFragment f = fragment;
        PaperSize size;
        switch (kind) {
            case 0: f.onClickSettings(v); return;
            case 1: f.onClickAbout(v); return;
            case 2: size = f.paperSize1; break;
            case 3: case 4: size = f.paperSize2; break;
            case 5: case 6: size = f.paperSize3; break;
            case 7: size = f.paperSize4; break;
            case 8: size = f.paperSize5; break;
            default: size = f.paperSize6; break;
        }
        f.startPhotoGeneration(size);
    }
}
