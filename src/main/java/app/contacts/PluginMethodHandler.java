/*
 * Answers method calls for MainActivity, with kind choosing which set of methods is served. Kind 0
 * serves PDF picking and the handoff of a shared PDF; any other kind serves contact permission and
 * contact reading. Pending requests are kept in single-slot fields on the activity, so only one
 * picker or one permission prompt can be outstanding, and a second call gets a busy error. The
 * result is cast to MethodResult wherever it is stored or passed on, so callers must supply that
 * type.
 */
package app.contacts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import ru.bazmoney.bazmoneyapp.MainActivity;

import app.plugin.MethodResult;

import app.channel.MethodCall;
import app.channel.MethodCallHandler;
import app.channel.Result;

public final class PluginMethodHandler implements MethodCallHandler {
    public final int kind;
    public final MainActivity activity;

    public PluginMethodHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result result) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        int granted = 0;
        switch (kind) {
            case 0:
                // Throws NullPointerException for a null call before the method name is read.
                methodCall.getClass();
                switch (methodCall.method) {
                    case "pickPdf":
                        if (mainActivity.pendingPick != null) {
                            result.error("busy", "Выбор файла уже открыт", null);
                            return;
                        }
                        // The slot is filled before launching and stays set until something clears
                        // it, so further pickPdf calls are refused with busy.
                        mainActivity.pendingPick = (MethodResult) result;
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("application/pdf");
                        // The MIME_TYPES extra repeats the PDF filter as an array.
                        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/pdf"});
                        try {
                            // 4711 is the request code attached to this pick.
                            mainActivity.startActivityForResult(intent, 4711);
                            return;
                        } catch (Exception ex) {
                            // If the picker cannot be started, the slot is freed so a later
                            // pickPdf can try again, and the exception message is returned as
                            // no_picker.
                            mainActivity.pendingPick = null;
                            result.error("no_picker", ex.getMessage(), null);
                            return;
                        }
                    case "takeSharedPdf":
                        Uri uri = mainActivity.pendingSharedPdf;
                        // The shared URI is taken only once: it is cleared before use, so a
                        // repeated call gets null.
                        mainActivity.pendingSharedPdf = null;
                        if (uri == null) {
                            result.success(null);
                            return;
                        } else {
                            mainActivity.sendPdf(uri, (MethodResult) result);
                            return;
                        }
                    default:
                        // Unknown method names get notImplemented in both method sets.
                        result.notImplemented();
                        return;
                }
            default:
                methodCall.getClass();
                switch (methodCall.method) {
                    case "status":
                        if (mainActivity.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                            // granted is only a 0/1 flag that picks the reply string granted or
                            // denied.
                            granted = 1;
                        }
                        result.success(granted != 0 ? "granted" : "denied");
                        return;
                    case "request":
                        // An existing grant is answered at once with no prompt. Otherwise the
                        // result waits in pendingPermission while the system prompt, opened with
                        // request code 4712, is shown.
                        if (mainActivity.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                            result.success("granted");
                            return;
                        } else if (mainActivity.pendingPermission != null) {
                            result.error("busy", "Запрос доступа уже открыт", null);
                            return;
                        } else {
                            mainActivity.pendingPermission = (MethodResult) result;
                            mainActivity.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 4712);
                            return;
                        }
                    case "phones":
                        if (mainActivity.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                            // Reading runs on a new thread through ContactTask kind 0, which
                            // answers later on the UI thread, so this call returns without
                            // replying.
                            new Thread(new ContactTask(0, mainActivity, (MethodResult) result)).start();
                            return;
                        } else {
                            // Without permission the list is refused with code denied rather than
                            // by prompting.
                            result.error("denied", "Нет доступа к контактам", null);
                            return;
                        }
                    case "openSettings":
                        // Opens this app's details screen in system settings as a new task and
                        // replies null at once, without waiting for the user.
                        mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        result.success(null);
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
        }
    }
}
