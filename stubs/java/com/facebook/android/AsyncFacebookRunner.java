/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Runs Graph requests off the calling thread and hands the answer to a listener. */
public class AsyncFacebookRunner {
  private final Facebook session;

  public AsyncFacebookRunner(Facebook session) {
    this.session = session;
  }

  /**
   * Answers from the signed-in account's data in the app's files, named after the Graph path:
   * "me" with the text of facebook-me.json, "me/picture" with the URL of facebook-me-picture.png.
   * Without the file or a session the request fails; a cancelled listener hears nothing.
   */
  public void request(final String graphPath, Bundle parameters, final u listener) {
    new Thread("Facebook request " + graphPath) {
      @Override
      public void run() {
        boolean picture = graphPath.endsWith("picture");
        File file = new File(session.files,
            "facebook-" + graphPath.replace('/', '-') + (picture ? ".png" : ".json"));
        try {
          if (!session.a()) {
            throw new IOException("Not signed in to Facebook");
          } else if (!file.isFile()) {
            throw new IOException("Facebook is not reachable: " + graphPath);
          }
          String answer = picture ? file.toURI().toString()
              : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
          if (!listener.cancelled) {
            listener.a(answer);
          }
        } catch (IOException e) {
          if (!listener.cancelled) {
            listener.a(e);
          }
        }
      }
    }.start();
  }
}
