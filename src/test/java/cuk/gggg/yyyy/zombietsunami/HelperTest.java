/*
 * Exercises the ActivityAd and DialogAd helpers of three packages through reflection, since each
 * package has its own classes under pkg + ".helper.". Every call idles the main looper afterwards,
 * so posted ad loads and displays have run before assertions. Ad displays are counted by log lines
 * under each ad's tag. Dialog listeners are dynamic proxies that record the names of the methods
 * called on them.
 */
package cuk.gggg.yyyy.zombietsunami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// The ad helpers of all three packages, called as the screens call them
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HelperTest {
    private final String helper;
    /**
     * A plain activity hosts the helpers; a new one is built for each test instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> packages() {
        return Arrays.asList(new Object[][] {{"cuk.gggg.yyyy.zombietsunami"}, {"com.solnolin.yyyy.iiii"}, {"com.solnolin.yyyy.harley"}});
    }

    public HelperTest(String pkg) {
        this.helper = pkg + ".helper.";
    }

    /**
     * Calls a public method by name with zero or one argument. A Class target is looked up on
     * itself and invoked statically, where the receiver is ignored.
     */
    private Object call(Object target, String method, Class<?> type, Object arg) throws Exception {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Object result = type == null ? cls.getMethod(method).invoke(target)
                : cls.getMethod(method, type).invoke(target, arg);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * The number of log lines under the tag, i.e. how many times that ad was shown.
     */
    private static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /**
     * init loads an interstitial, then show displays one StartApp ad and the loaded interstitial.
     * showAdMob shows a second interstitial, and multipleStartApp with 3 adds three StartApp
     * displays: 1 + 3 = 4.
     */
    @Test
    public void activityAdShowsStartAppAndALoadedInterstitialThenLoadsTheNext() throws Exception {
        Class<?> ad = Class.forName(helper + "ActivityAd");
        call(ad, "init", Activity.class, activity);
        call(ad, "show", Context.class, activity);
        assertEquals(1, shown("StartAppAd"));
        assertEquals(1, shown("InterstitialAd"));

        call(ad, "showAdMob", null, null);
        assertEquals(2, shown("InterstitialAd"));

        // Invoked directly because call() passes only one argument.
        ad.getMethod("multipleStartApp", Context.class, int.class).invoke(null, activity, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shown("StartAppAd"));
    }

    /**
     * Builds a DialogAd for the activity and registers a recording proxy for each of the three
     * listener interfaces, found as nested types named DialogAd$On<Name>Listener.
     */
    private Object dialog(final List<String> calls) throws Exception {
        Class<?> cls = Class.forName(helper + "DialogAd");
        Object dialog = cls.getConstructor(Activity.class).newInstance(activity);
        for (String name : new String[] {"Confirm", "Cancel", "Dismiss"}) {
            Class<?> listener = Class.forName(helper + "DialogAd$On" + name + "Listener");
            // The proxy returns the Boolean from calls.add, which is ignored for these void
            // listener methods.
            cls.getMethod("setOn" + name + "Listener", listener).invoke(dialog, Proxy.newProxyInstance(
                    listener.getClassLoader(), new Class<?>[] {listener}, (proxy, method, args) -> calls.add(method.getName())));
        }
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * By default the dialog shows its message, an Ok confirm button, a hidden cancel button and a
     * visible banner. Confirm calls onConfirm and then onDismiss.
     */
    @Test
    public void dialogAdShowsItsMessageAndButtonsAndCallsItsListeners() throws Exception {
        List<String> calls = new ArrayList<>();
        Object dialogAd = dialog(calls);
        call(dialogAd, "setCancelable", boolean.class, true);
        call(dialogAd, "show", String.class, "Hello");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hello", text(dialog, R.id.text_view));
        assertEquals("Ok", text(dialog, R.id.btn_confirm));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ad_view).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());
        call(dialog.findViewById(R.id.btn_confirm), "performClick", null, null);
        assertEquals(Arrays.asList("onConfirm", "onDismiss"), calls);

        // Setting both button texts shows the cancel button. Without setCancelable(true) the
        // dialog cannot be cancelled, and cancel calls onCancel and then onDismiss.
        calls.clear();
        dialogAd = dialog(calls);
        call(dialogAd, "setConfirmButtonText", String.class, "Yes");
        call(dialogAd, "setCancelButtonText", String.class, "No");
        call(dialogAd, "show", String.class, "Sure?");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Yes", text(dialog, R.id.btn_confirm));
        assertEquals("No", text(dialog, R.id.btn_cancel));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        call(dialog.findViewById(R.id.btn_cancel), "performClick", null, null);
        assertEquals(Arrays.asList("onCancel", "onDismiss"), calls);
    }
}
