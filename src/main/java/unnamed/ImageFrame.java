/*
 * Pairs an image with a display duration; both fields are public and mutable.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageFrame {
   public Image image;
   public int duration;

   public ImageFrame(Image image, int duration) {
      this.image = image;
      this.duration = duration;
   }
}
