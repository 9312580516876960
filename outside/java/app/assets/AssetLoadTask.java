/*
 * Opens the named asset through the context's asset manager, builds a c_2 from the stream, closes
 * the stream, then passes the result to i_2.e. A missing or unreadable asset becomes an
 * IllegalStateException that keeps the IOException as its cause.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import ra.c_2;
import ra.h_2;
import ra.i_2;

final class AssetLoadTask extends h_2 {
  private final Context context;
  private final String assetName;

  AssetLoadTask(Context context, String assetName) {
    this.context = context;
    this.assetName = assetName;
  }

  @Override
  protected void b() {
    InputStream in = null;
    c_2 loaded;
    try {
      in = context.getAssets().open(assetName);
      loaded = new c_2(in);
    } catch (IOException e) {
      throw new IllegalStateException(assetName + " missing from assets", e);
    } finally {
      if (in != null) {
        try {
          // A failure on close is swallowed so it cannot replace the loaded result or an earlier
          // exception.
          in.close();
        } catch (IOException ignored) {
        }
      }
    }
    // registered only after the asset stream has been closed
    i_2.e(loaded);
  }
}
