package N2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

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
    c_2 late = new c_2(client, 10);
    c_2 onTime = new c_2(client, 10_000);
    onTime.o.countDown();
    late.join(5_000);
    onTime.join(5_000);
    assertTrue(late.p);
    assertFalse(onTime.p);
  }

  @Test
  public void pingThreadPutsTheParametersInTheUrl() throws Exception {
    b_2 ping = new b_2(null, Collections.singletonMap("ad id", "a&b"));
    ping.start();
    ping.join(5_000);
    assertTrue(d_2.lastUrl, d_2.lastUrl.endsWith("?id=gmob-apps&ad%20id=a%26b"));
  }
}
