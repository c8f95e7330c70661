/*
 * Switches one container between tagged fragments, hiding the current one and showing or creating
 * the requested one in a single transaction. A fragment is looked up by tag in the fragment
 * manager first and built from fragmentClasses only when absent, so each tag keeps one instance. A
 * switch asked for after the current fragment's state is saved is stored in pendingTag, and
 * BaseFragment.onResume replays it.
 */
package app.activity;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class FragmentNavigator {
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public String currentTag;
    public BaseActivity host;
    /**
     * Maps each tag to the class built the first time that tag is shown. It must be filled before
     * showing a tag that has no existing fragment.
     */
    public HashMap<String,Class<? extends BaseFragment>> fragmentClasses;
    public String pendingTag;
    public int containerId;

    public FragmentNavigator(BaseActivity host, int containerId) {
        this.host = host;
        this.fragmentManager = host.getSupportFragmentManager();
        this.containerId = containerId;
    }

    /**
     * Returns 0 when the tag is shown or is already current, 1 for an empty name, and 2 when the
     * switch is put off. Example: asking for "b" while "a" is current with saved state stores "b"
     * in pendingTag and returns 2.
     */
    public int showFragment(String name) {
        if(!TextUtils.isEmpty(name)) {
            if(!TextUtils.equals(currentTag, name)) {
                // Committing a transaction after state is saved throws, so the tag is kept for the
                // next resume instead.
                if(currentFragment != null && currentFragment.isStateSaved()) {
                    pendingTag = name;
                    return 2;
                }
                pendingTag = null;
                BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(name);
                BaseFragment old = (BaseFragment) fragmentManager.findFragmentByTag(currentTag);

                if(old != null) {
                    old.onHide();
                }

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // no transition animations
                transaction.setCustomAnimations(0, 0, 0, 0);
                if(old != null) {
                    transaction.hide(old);
                }
                if(fragment == null) {
                    Class<? extends BaseFragment> type = fragmentClasses.get(name);
                    BaseFragment baseFragment = null;
                    if(type != null) {
                        try {
                            // The fragment class needs a public no-argument constructor. Any
                            // failure is printed and leaves baseFragment null.
                            baseFragment = type.getConstructor().newInstance();
                            baseFragment.setHost(host);
                            baseFragment.navigator = this;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // With no class or a failed build, the transaction only hides the old
                    // fragment, yet currentTag still becomes the new name.
                    if(baseFragment != null) {
                        baseFragment.onShow();
                        transaction.add(containerId, baseFragment, name);
                        currentFragment = baseFragment;
                    }
                } else {
                    fragment.onShow();
                    transaction.show(fragment);
                    currentFragment = fragment;
                }
                // commit is asynchronous, so the fragment manager applies the hide and show later.
                // currentTag and currentFragment are updated at once.
                transaction.commit();
                this.currentTag = name;
            }

            return 0;
        } else {
            return 1;
        }
    }
}
