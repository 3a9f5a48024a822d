/*
 * Replaces Toast.makeText in tests that name this shadow, so the returned toast carries a real
 * text view that a test can search for android.R.id.message and read its color.
 */
package gruv.burp.burp;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** A device's text toast, which has a view for apps that target SDK 29, as the app's showToast needs. */
@Implements(Toast.class)
public class DeviceToastShadow extends ShadowToast {

  @Implementation
  protected static Toast makeText(Context context, CharSequence text, int duration) {
    Toast toast = ShadowToast.makeText(context, text, duration);
    // The view comes from the hidden ToastPresenter.getTextToastView, reached by class name
    // through Robolectric's reflector since it is not in the public SDK.
    toast.setView(reflector(ToastPresenterReflector.class).getTextToastView(context, text));
    return toast;
  }

  @ForType(className = "android.widget.ToastPresenter")
  interface ToastPresenterReflector {
    @Static
    View getTextToastView(Context context, CharSequence text);
  }
}
