/*
 * Holds the screen size in static fields and a shared scale value; the constructor registers
 * itself as the shared instance, and getInstance creates one on first use.
 */
package gruv.burp.burp;

public class DisplayScale {

  public static int screenHeight = 0;
  public static int screenWidth = 0;

  private float scale = 1.0f;

  public DisplayScale() {
    instance = this;
  }

  public static DisplayScale instance = null;

  public static DisplayScale getInstance() {
    if (instance == null) {
      instance = new DisplayScale();
    }
    return instance;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public float getScale() {
    return scale;
  }
}
