// Stand-in for Branch attribution (its servers can't be reached here): initSession answers the
// listener with the launch link's query parameters as the referring parameters, none without one.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    public static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    /**
     * Replaces the instance on each call, unlike Branch's singleton.
     */
    public static Branch getAutoInstance(Context context) {
        instance = new Branch();
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    /**
     * Reads only the link's query, with no server call and none of the + keys Branch adds.
     */
    public void initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            listener.onInitFinished(params, new BranchError(e.getMessage()));
            return;
        }
        listener.onInitFinished(params, null);
    }
}
