/*
 * Checks that a DrawableImage wrapped around a 10 by 20 ARGB_8888 bitmap reports its byte size and
 * hands out drawable copies while open, then reports zero bytes and no copy once closed.
 */
package app.drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawableImageTest {
  @Test
  public void sizesCopiesAndDropsItsDrawable() {
    Bitmap bitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
    DrawableImage image = new DrawableImage(
        new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap));
    // At 4 bytes per ARGB_8888 pixel, 10 × 20 pixels give 800 bytes.
    assertEquals(800, image.getSizeInBytes());
    assertNotNull(image.copyDrawable());
    image.close();
    assertTrue(image.isClosed());
    assertEquals(0, image.getSizeInBytes());
    assertNull(image.copyDrawable());
  }
}
