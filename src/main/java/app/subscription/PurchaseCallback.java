package app.subscription;

import android.text.TextUtils;

import c.a.a.a.j;

import app.async.AsyncResult;
import app.common.AppHelper;
import app.dialog.LoadingDialog;

/**
 * The loading dialog is dismissed for every outcome. Failures are reported through
 * AppHelper.showMessage, showing the response code when a QueryException has an empty message.
 */
public class PurchaseCallback implements AsyncResult.ResultCallback<j> {
  public final LoadingDialog dialog;

  public PurchaseCallback(BillingHelper helper, LoadingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResult(AsyncResult<j> ret) {
      dialog.dismiss();

      if (ret.isFailure()) {
          Exception e = ret.error;
          if (e instanceof QueryException) {
              QueryException error = (QueryException)e;
              if (TextUtils.isEmpty(error.getMessage())) {
                  AppHelper.showMessage("Query Failed: " + error.responseCode);
              } else {
                  AppHelper.showMessage(error.getMessage());
              }
          } else {
              AppHelper.showMessage(e.getMessage());
          }
      }
  }
}
