/*
 * An h that forwards a, b, c, d, e, f, equals, hashCode and toString to the wrapped purchase. Only
 * g() can differ, answered by overrideSubscribed when that is set.
 */
package app.subscription;

import org.json.JSONException;

import c.a.a.a.h;

public class PurchaseWrapper extends h {
    public Boolean overrideSubscribed;
    public h purchase;

    public PurchaseWrapper(h purchase, Boolean override) throws JSONException {
        super("{}", "");
        this.purchase = purchase;
        this.overrideSubscribed = override;
    }

    @Override
    public boolean g() {
        // null leaves g() to the wrapped purchase, while TRUE or FALSE replaces it and is unboxed
        // on return.
        return overrideSubscribed == null ? purchase.g() : overrideSubscribed;
    }

    @Override
    public String a() {
        return purchase.a();
    }

    @Override
    public String b() {
        return purchase.b();
    }

    @Override
    public int c() {
        return purchase.c();
    }

    @Override
    public String d() {
        return purchase.d();
    }

    @Override
    public String e() {
        return purchase.e();
    }

    @Override
    public boolean equals(Object o) {
        return purchase.equals(o);
    }

    @Override
    public String f() {
        return purchase.f();
    }

    @Override
    public int hashCode() {
        return purchase.hashCode();
    }

    @Override
    public String toString() {
        return purchase.toString();
    }
}
