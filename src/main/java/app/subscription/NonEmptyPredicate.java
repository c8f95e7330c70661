/*
 * Maps a Map to true when it is non-null with at least one key. A key holding an empty list still
 * counts.
 */
package app.subscription;

import java.util.Map;

import app.async.AsyncResult;

public class NonEmptyPredicate implements AsyncResult.Predicate {
  public NonEmptyPredicate(BillingManager billing) {}

  @Override
  public Object apply(Object arg) {
      Map map = (Map) arg;
      return map != null && map.size() > 0;
  }
}
