// Stand-in for Branch's currency codes (ad attribution, whose servers can't be reached here).
package io.branch.referral.util;

public enum CurrencyType {
    /**
     * Only five codes, far fewer than Branch's list.
     */
    USD, EUR, GBP, JPY, CNY;

    /** The currency of an ISO code, or null for one it does not know. */
    public static CurrencyType getValue(String code) {
        for (CurrencyType type : values()) {
            if (type.name().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
