/*
 * Base fragment driven by FragmentNavigator. onShow and onHide are hooks the navigator calls
 * around showing and hiding, and setHost receives the hosting activity when the navigator creates
 * the fragment. On resume it finishes any switch the navigator put off because state had been
 * saved.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * The navigator sets this only on fragments it instantiates itself. When it is null, the
     * resume check skips the pending switch.
     */
    public FragmentNavigator navigator;

    public void onShow() {

    }

    public void onHide() {

    }

    public void setHost(FragmentActivity host) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // show the fragment whose switch was postponed while the state was saved
        if(navigator != null && !TextUtils.isEmpty(navigator.pendingTag)) {
            navigator.showFragment(navigator.pendingTag);
            // Cleared after the switch so a later resume does not repeat it.
            navigator.pendingTag = null;
        }
    }

}
