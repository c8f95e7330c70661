/*
 * After the subscription message closes, applies the sub-guide's close rule. The first time, it
 * sets clickCount to 2 and returns to the main panel; after that, it dismisses the guide.
 */
package app.guide;

import android.content.DialogInterface;

public class SubGuideDismissListener implements DialogInterface.OnDismissListener {

    public final SubGuideTrialCallback owner;

    public SubGuideDismissListener(SubGuideTrialCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if(SubGuideDialog.getClickCount(owner.owner) == 1){

            SubGuideDialog.setClickCount(owner.owner, 2);

            owner.owner.showMainLayout();

        }else{

            owner.owner.dismissDialog();
        }

    }
}
