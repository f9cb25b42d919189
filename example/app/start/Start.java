/*
 * Runs every channel method once and prints each answer rather than asserting it. The order
 * carries state: request is made before the permission exists, so its answer waits in MainActivity
 * until the grant and the dialog result release it. Phones comes after the grant so it can read
 * the inserted rows, and takeSharedPdf is called before and after a share so both answers show.
 * The answered flag is reset by call and set by print.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import app.plugin.MethodResult;

import app.stubs.ContactsProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.bazmoney.bazmoneyapp.MainActivity;

/**
 * The start: Robolectric, the Android host here, builds MainActivity and a few contacts go into
 * the contacts stand-in; then, as the Dart side would, the engine stand-in calls each channel
 * method and each answer is printed. The user's part (dialog, picker, sharing) is played here too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private MainActivity activity;
    /**
     * Lets the wait after phones stop as soon as that later answer has been printed.
     */
    private boolean answered;

    private void call(String channel, String method) {
        answered = false;
        activity.getFlutterEngine().invokeMethod(channel, method, null, new MethodResult() {
            public void success(Object result) {
                // A byte array prints as its length and its text with newlines turned to spaces,
                // so the 41-byte file below prints on one line as "41 bytes: %PDF-1.4 trailer <<
                // /Root 1 0 R >> %%EOF ".
                print(result instanceof byte[] ? ((byte[]) result).length + " bytes: " + new String((byte[]) result).replace("\n", " ") : result);
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                print("error " + errorCode + ": " + errorMessage);
            }

            public void notImplemented() {
                print("not implemented");
            }

            private void print(Object answer) {
                System.out.println(channel + " " + method + " -> " + answer);
                answered = true;
            }
        });
    }

    @Test
    public void start() throws Exception {
        // setup runs onCreate, which builds the engine and registers both channel handlers, so it
        // must come before any call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Registered under the contacts authority, so the inserts below through Phone.CONTENT_URI
        // land in this provider's rows.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        // Each row is a name, a formatted number (data1) and a normalized number (data4); Boris
        // has no data4.
        String[][] contacts = {{"Anna", "+7 900 111-22-33", "+79001112233"}, {"Boris", "8 800 555-35-35", null}};
        for (String[] contact : contacts) {
            ContentValues values = new ContentValues();
            values.put("display_name", contact[0]);
            values.put("data1", contact[1]);
            values.put("data4", contact[2]);
            activity.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        File file = new File(activity.getCacheDir(), "example.pdf");
        Files.write(file.toPath(), "%PDF-1.4\ntrailer << /Root 1 0 R >>\n%%EOF\n".getBytes());
        Uri pdf = Uri.fromFile(file);

        call("app/contacts", "status");
        call("app/contacts", "request");
        System.out.println("  the user allows the dialog");
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        // 4712 is the request code MainActivity answers, and 0 is PERMISSION_GRANTED, so the
        // waiting request prints granted.
        activity.onRequestPermissionsResult(4712, new String[]{"android.permission.READ_CONTACTS"}, new int[]{0});
        call("app/contacts", "phones");
        // Up to 500 turns of 10 ms, about 5 s; idling the main looper runs the answer that phones
        // posts there.
        for (int i = 0; i < 500 && !answered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        call("app/contacts", "openSettings");
        System.out.println("  started " + shadowOf(activity).getNextStartedActivity().toUri(0));
        call("app/contacts", "share");
        call("app/pdf", "pickPdf");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        System.out.println("  the user picks " + file.getName() + " in " + picker.toUri(0));
        // -1 is RESULT_OK; Robolectric routes this to onActivityResult, which answers the waiting
        // pickPdf with the file's bytes.
        shadowOf(activity).receiveResult(picker, -1, new Intent().setData(pdf));
        call("app/pdf", "takeSharedPdf");
        System.out.println("  another app shares " + file.getName());
        // Delivered to onNewIntent, which keeps the stream uri, so the next takeSharedPdf answers
        // bytes instead of the null it gave before.
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, pdf));
        call("app/pdf", "takeSharedPdf");
    }
}
