/*
 * Exercises MainActivity's two channels through the engine's invokeMethod under Robolectric,
 * checking each answer as Dart would get it. Most answers are filled during the call, so call
 * returns a filled Answer. Those waiting on the picker or the permission dialog are filled later
 * by pick or by calling onRequestPermissionsResult, and phones answers on the main looper, which
 * await polls. Robolectric shadows play the user, granting permissions, reading started intents
 * and delivering activity results.
 */
package ru.bazmoney.bazmoneyapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import app.plugin.MethodResult;

import app.stubs.ContactsProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String READ_CONTACTS = "android.permission.READ_CONTACTS";

    /** The answer a call gets, as the Dart side sees it; "none" until it comes. */
    static final class Answer implements MethodResult {
        /**
         * The "none" mark tells no answer yet from a null answer, which takeSharedPdf and a
         * cancelled pick both give.
         */
        Object value = "none";
        /**
         * Message of the last error answer, checked for the failed query.
         */
        String message;

        public void success(Object result) {
            value = result;
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = "error " + errorCode;
            message = errorMessage;
        }

        public void notImplemented() {
            value = "notImplemented";
        }
    }

    /**
     * Every query throws "locked", so phones meets a failing contacts database.
     */
    public static final class FailingContacts extends ContactsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            throw new IllegalStateException("locked");
        }
    }

    private MainActivity activity;
    private Uri pdf;

    @Before
    public void start() throws Exception {
        // setup runs onCreate, which registers both handlers; each test gets a new activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "doc.pdf");
        // Four bytes, "%PDF", which the picked and shared answers are compared with.
        Files.write(file.toPath(), "%PDF".getBytes());
        pdf = Uri.fromFile(file);
    }

    private Answer call(String channel, String method) {
        Answer answer = new Answer();
        // The "app/" prefix lets tests name channels briefly; "other" reaches a channel with no
        // handler.
        activity.getFlutterEngine().invokeMethod("app/" + channel, method, null, answer);
        return answer;
    }

    // Waits for an answer posted back to the UI thread from another thread.
    private Object await(Answer answer) throws InterruptedException {
        // Up to 500 turns of 10 ms, about 5 s; idling the main looper runs answers posted to it.
        for (int i = 0; i < 500 && "none".equals(answer.value); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.value;
    }

    private void pick(int resultCode, Uri uri) {
        // Takes the picker intent from the queue and routes the result to onActivityResult with
        // the request code it was started with; -1 is RESULT_OK and 0 RESULT_CANCELED.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, new Intent().setData(uri));
    }

    @Test
    public void startRegistersBothChannels() {
        // A new activity has no shared PDF, no contacts permission, and no handler for app/other.
        assertNull(call("pdf", "takeSharedPdf").value);
        assertEquals("denied", call("contacts", "status").value);
        assertEquals("notImplemented", call("other", "status").value);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // Each channel refuses the other channel's method.
        assertEquals("notImplemented", call("pdf", "status").value);
        assertEquals("notImplemented", call("contacts", "pickPdf").value);
    }

    @Test
    public void pickPdfAnswersPickedBytesAndIsBusyMeanwhile() {
        Answer answer = call("pdf", "pickPdf");
        // Peeking leaves the intent queued, so pick can still take it.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(4711, started.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals("application/pdf", started.intent.getType());
        // A second pick while one waits is refused, and the first still gets its bytes.
        assertEquals("error busy", call("pdf", "pickPdf").value);
        pick(-1, pdf);
        assertArrayEquals("%PDF".getBytes(), (byte[]) answer.value);
    }

    @Test
    public void pickErrorPaths() {
        Answer cancelled = call("pdf", "pickPdf");
        // A cancel answers null even with a uri attached, since data is read only on RESULT_OK.
        pick(0, pdf);
        assertNull(cancelled.value);
        Answer unreadable = call("pdf", "pickPdf");
        // The ".missing" suffix names a file that does not exist, so reading fails with error
        // "read".
        pick(-1, Uri.parse(pdf + ".missing"));
        assertEquals("error read", unreadable.value);
        // With checkActivities on, starting an intent that no activity resolves throws, so pickPdf
        // answers no_picker and leaves no pick waiting.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("error no_picker", call("pdf", "pickPdf").value);
        assertNull(activity.pendingPick);
    }

    @Test
    public void sharedPdfIsHandedOutOnce() {
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, pdf);
        // The share comes in the launching intent, so onCreate keeps it.
        activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        assertArrayEquals("%PDF".getBytes(), (byte[]) call("pdf", "takeSharedPdf").value);
        // Once taken, the shared PDF is gone, so the second call answers null.
        assertNull(call("pdf", "takeSharedPdf").value);
        // A share delivered to a running activity is kept through onNewIntent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().newIntent(share).get();
        assertEquals(pdf, activity.pendingSharedPdf);
    }

    @Test
    public void statusFollowsPermission() {
        // status only reads the current permission and shows no dialog.
        shadowOf(activity.getApplication()).grantPermissions(READ_CONTACTS);
        assertEquals("granted", call("contacts", "status").value);
    }

    @Test
    public void requestAnswersDialogResultAndIsBusyMeanwhile() {
        Answer answer = call("contacts", "request");
        assertEquals(4712, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("error busy", call("contacts", "request").value);
        // -1 is PERMISSION_DENIED, so the waiting request answers denied and is cleared.
        activity.onRequestPermissionsResult(4712, new String[]{READ_CONTACTS}, new int[]{-1});
        assertEquals("denied", answer.value);
        assertNull(activity.pendingPermission);
        shadowOf(activity.getApplication()).grantPermissions(READ_CONTACTS);
        // Once granted, request answers at once without a dialog.
        assertEquals("granted", call("contacts", "request").value);
    }

    @Test
    public void phonesListsNamedNumbers() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        // Anna's normalized number is used, Boris's blank one falls back to his data1, and rows
        // without a name or a number are left out.
        String[][] rows = {{"Anna", "+7 900", "+7900"}, {"Boris", "8 800", " "}, {null, "112", "112"}, {"Vera", null, null}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("display_name", row[0]);
            values.put("data1", row[1]);
            values.put("data4", row[2]);
            activity.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
        // Without permission the answer comes at once as an error.
        assertEquals("error denied", call("contacts", "phones").value);
        shadowOf(activity.getApplication()).grantPermissions(READ_CONTACTS);
        assertEquals(List.of(Map.of("name", "Anna", "phone", "+7900"), Map.of("name", "Boris", "phone", "8 800")), await(call("contacts", "phones")));
    }

    @Test
    public void failedContactsQueryAnswersReadError() throws Exception {
        // Registered under the contacts authority in place of the normal provider; its exception
        // message reaches the error.
        Robolectric.setupContentProvider(FailingContacts.class, "com.android.contacts");
        shadowOf(activity.getApplication()).grantPermissions(READ_CONTACTS);
        Answer answer = call("contacts", "phones");
        assertEquals("error read", await(answer));
        assertEquals("locked", answer.message);
    }

    @Test
    public void openSettingsShowsAppDetails() {
        // openSettings answers null at once and starts the app-details screen for this package.
        assertNull(call("contacts", "openSettings").value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }
}
