/*
 * Checks that PendingResults' immediate results reach a StatusResultCallback through onSuccess or
 * onFailure according to their status, and that a status listener added earlier receives the
 * status first.
 */
package api.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PendingResultsTest {
  @Test
  public void deliversItsResultAndItsStatusToListeners() {
    List<Object> got = new ArrayList<>();
    StatusResultCallback<Result> callback = new StatusResultCallback<Result>() {
      @Override public void onSuccess(Result result) { got.add("success " + result.getStatus()); }
      @Override public void onFailure(Status status) { got.add("failure " + status); }
    };
    Status failed = new Status(CommonStatusCodes.ERROR, "no");
    // The lambda is a Result whose getStatus gives the ERROR status, so the callback must take
    // onFailure for it.
    PendingResult<Result> failure = PendingResults.immediateResult(() -> failed, null);
    PendingResult<Status> success = PendingResults.immediateStatusResult(Status.RESULT_SUCCESS, null);
    // This listener is added before any callback and records the bare Status, which must be the
    // first entry in got.
    failure.addStatusListener(got::add);
    failure.setResultCallback(callback);
    success.setResultCallback(callback);
    // Idling runs everything posted to the main looper, so all three entries are recorded before
    // the assert.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList(failed, "failure " + failed, "success " + Status.RESULT_SUCCESS), got);
  }
}
