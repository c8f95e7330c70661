package app.activity;

import android.text.TextUtils;

import b.l.a.F;
import b.l.a.P;
import b.l.a.k;

import java.util.HashMap;

/**
 * Switches the fragment in containerId by tag. It calls onHide on the current fragment and onShow
 * on the target, which is reused or created.
 */
public class FragmentNavigator {
    public F fragmentManager;
    public k currentFragment;
    public String currentTag;
    public BaseActivity host;
    public HashMap<String,Class<? extends BaseFragment>> fragmentClasses;
    public String pendingTag;
    public int containerId;

    public FragmentNavigator(BaseActivity host, int containerId) {
        this.host = host;
        this.fragmentManager = host.d();
        this.containerId = containerId;
    }

    /**
     * Returns 0 when the tag is shown or already current, and 1 for a null or empty tag. Returns 2
     * when the current fragment's state is saved; the switch is then deferred to
     * BaseFragment.onResume.
     */
    public int showFragment(String name) {
        if(!TextUtils.isEmpty(name)) {
            if(!TextUtils.equals(currentTag, name)) {
                // The transaction cannot be committed after the state is saved, so only the tag is
                // remembered.
                if(currentFragment != null ? currentFragment.isStateSaved() : false) {
                    pendingTag = name;
                    return 2;
                }
                pendingTag = null;
                BaseFragment fragment = (BaseFragment) fragmentManager.d.c(name);
                BaseFragment old = (BaseFragment) fragmentManager.b(currentTag);

                if(old != null) {
                    old.onHide();
                }

                P transaction = fragmentManager.a();
                // no transition animations
                transaction.b_4 = 0;
                transaction.c_4 = 0;
                transaction.d = 0;
                transaction.e = 0;
                if(old != null) {
                    transaction.a(old);
                }
                // If no fragment has this tag, one is built through its public no-arg constructor.
                // If the tag is unregistered or construction throws, nothing is added, but
                // currentTag still changes.
                if(fragment == null) {
                    Class<? extends BaseFragment> type = fragmentClasses.get(name);
                    BaseFragment baseFragment = null;
                    if(type != null) {
                        try {
                            baseFragment = type.getConstructor().newInstance();
                            baseFragment.setHost(host);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(baseFragment != null) {
                        baseFragment.onShow();
                        transaction.a(containerId, baseFragment, name, 1);
                    }
                } else {
                    fragment.onShow();
                    transaction.c(fragment);
                }
                transaction.b();
                this.currentTag = name;
            }

            return 0;
        } else {
            return 1;
        }
    }
}
