/*
 * Connects Flutter method channels to Android: it registers two PluginMethodHandler instances when
 * the engine is set up, and holds the state that they and the system callbacks share. A PDF that
 * arrives through a send intent, at launch or later, is parked in pendingSharedPdf. Results stored
 * in pendingPick or pendingPermission are finished by onActivityResult or
 * onRequestPermissionsResult, which clear the field before answering so that each result is
 * answered at most once.
 */
package ru.bazmoney.bazmoneyapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.contacts.PluginMethodHandler;

import app.plugin.MethodResult;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The app's activity: answers the PDF channel (kind 0) and the contacts channel (kind 1) through
 * PluginMethodHandler, and keeps the results that wait for the picker or the permission dialog.
 */
public class MainActivity extends FlutterActivity {
    public MethodResult pendingPick;
    public MethodResult pendingPermission;
    /**
     * Only the latest shared URI is kept: a later send replaces it, and an intent without a stream
     * leaves it unchanged.
     */
    public Uri pendingSharedPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepSharedPdf(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shares that reach an activity which already exists come here and do not pass through
        // onCreate.
        keepSharedPdf(intent);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.setMethodCallHandler("app/pdf", new PluginMethodHandler(this, 0));
        flutterEngine.setMethodCallHandler("app/contacts", new PluginMethodHandler(this, 1));
    }

    // A PDF shared to the app waits here until the Dart side takes it.
    private void keepSharedPdf(Intent intent) {
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                pendingSharedPdf = uri;
            }
        }
    }

    // Answers the document's whole content as bytes, or error "read" when it can't be read.
    public void sendPdf(Uri uri, MethodResult result) {
        byte[] bytes;
        // Try-with-resources closes the stream; a null stream makes in.read throw, which also ends
        // up as the read error.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception ex) {
            result.error("read", ex.getMessage(), null);
            return;
        }
        // The success call sits outside the try, so an exception thrown by the callback is not
        // also reported as a read error.
        result.success(bytes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored, as is any result that arrives with no
        // waiting MethodResult.
        if (requestCode != 4711 || pendingPick == null) {
            return;
        }
        MethodResult result = pendingPick;
        pendingPick = null;
        // A cancelled pick or missing data gives a null URI, which is answered as success(null)
        // and not as an error.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uri == null) {
            result.success(null);
        } else {
            sendPdf(uri, result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 4712 || pendingPermission == null) {
            return;
        }
        MethodResult result = pendingPermission;
        pendingPermission = null;
        // Only the first permission's outcome counts; an empty array reads as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        result.success(granted ? "granted" : "denied");
    }
}
