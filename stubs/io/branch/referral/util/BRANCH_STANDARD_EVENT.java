// Stand-in for Branch's standard events (ad attribution, whose servers can't be reached here).
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT { SUBSCRIBE }
