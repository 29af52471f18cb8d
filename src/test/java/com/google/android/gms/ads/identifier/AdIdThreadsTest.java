/*
 * Checks two threads of the advertising-id client: a TimeoutThread reports a timeout only when its
 * latch is not counted down within its wait, and a PingThread builds a URL whose query carries a
 * fixed id parameter followed by the given parameters, percent-encoded.
 */
package com.google.android.gms.ads.identifier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdIdThreadsTest {
  @Test
  public void timeoutThreadNotifiesItsClientOnlyWhenTheLatchIsLate() throws Exception {
    AdvertisingIdClient client = new AdvertisingIdClient(RuntimeEnvironment.getApplication());
    TimeoutThread late = new TimeoutThread(client, 10);
    TimeoutThread onTime = new TimeoutThread(client, 10_000);
    // The on-time thread's latch is released at once, well within its longer wait, while the late
    // one gives up after the short one.
    onTime.latch.countDown();
    late.join(5_000);
    onTime.join(5_000);
    assertTrue(late.timedOut);
    assertFalse(onTime.timedOut);
  }

  @Test
  public void pingThreadPutsTheParametersInTheUrl() throws Exception {
    PingThread ping = new PingThread(null, Collections.singletonMap("ad id", "a&b"));
    ping.start();
    ping.join(5_000);
    // The space in the key becomes %20 and the ampersand in the value becomes %26, so neither
    // splits the query.
    assertTrue(PingSender.lastUrl, PingSender.lastUrl.endsWith("?id=gmob-apps&ad%20id=a%26b"));
  }
}
