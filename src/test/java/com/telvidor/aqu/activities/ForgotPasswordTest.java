/*
 * Walks one user through password recovery against the test server, step by step. The number is
 * submitted, the six-digit code is read back from the server's log file, the code is verified, and
 * a new password is set. Logins with the old and new passwords are then compared. Each screen is
 * built from the intent the previous one started, so the steps must run in this order. The helpers
 * share the latest dialog and the log file across all steps.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J4-J6: Forgot password ▸ the code sent by SMS ▸ a new password, which the next login checks. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** Seed user 4, kept for this test: no other test logs in with it. */
    private static final String USER = "9848012345";

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An absent or dismissed dialog gives null, so a wait on a message cannot pass on a dialog
        // that is no longer showing.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses the positive button of the dialog on show and returns the activity that started next. */
    private static Intent confirm(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the button's handler has started its next screen before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The code in the last SMS the server sent to the user (the server's log line), as the user reads it. */
    private static String smsCode() throws Exception {
        Pattern sms = Pattern.compile("SMS to 91 " + USER + ": your AQU one-time code is (\\d{6})");
        String code = null;
        // Reads the whole log on each call and keeps the last matching line, so the newest code
        // wins. It returns null before any SMS is logged.
        List<String> log = Files.readAllLines(Paths.get("target/server.log"));
        for (String line : log) {
            Matcher found = sms.matcher(line);
            if (found.find()) {
                code = found.group(1);
            }
        }
        return code;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordWithTheSmsCodeThenLogInWithIt() throws Exception {
        TestServer.start();
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        // Nine digits, one short of a mobile number, are refused with a snackbar.
        type(forgot, R.id.userName, "984801234");
        forgot.findViewById(R.id.submit).performClick();
        TestServer.waitUntil(() -> "Please enter valid mobile number.".equals(TestServer.snackbar(forgot)));
        type(forgot, R.id.userName, USER);
        forgot.findViewById(R.id.submit).performClick();
        TestServer.waitUntil(() -> "Check your messages for OTP to reset password.".equals(dialogMessage()));
        // The positive button of the OTP dialog leads to OtpValidationScreen, whose intent is
        // reused for both code screens below.
        Intent toOtp = confirm(forgot);
        assertEquals(OtpValidationScreen.class.getName(), toOtp.getComponent().getClassName());
        // readAllLines throws while the log file is missing, so an exception counts as "not yet"
        // and only a logged code ends the wait.
        TestServer.waitUntil(() -> {
            try {
                return smsCode() != null;
            } catch (Exception notYet) {
                return false;
            }
        });
        String code = smsCode();

        OtpValidationScreen shortCode = Robolectric.buildActivity(OtpValidationScreen.class, toOtp).setup().get();
        // The code without its first digit, five digits long, is refused as an invalid OTP.
        type(shortCode, R.id.otp, code.substring(1));
        shortCode.findViewById(R.id.verify).performClick();
        TestServer.waitUntil(() -> "Please enter valid OTP.".equals(TestServer.snackbar(shortCode)));
        // only the code the server issued is accepted
        OtpValidationScreen otp = Robolectric.buildActivity(OtpValidationScreen.class, toOtp).setup().get();
        // Needs a six-digit code the server did not issue. It uses code plus one, except for
        // 999999, where plus one would give seven digits, so 999998 is used instead.
        type(otp, R.id.otp, code.equals("999999") ? "999998" : String.valueOf(Integer.parseInt(code) + 1));
        otp.findViewById(R.id.verify).performClick();
        TestServer.waitUntil(() -> "Invalid OTP".equals(TestServer.snackbar(otp)));
        type(otp, R.id.otp, code);
        otp.findViewById(R.id.verify).performClick();
        TestServer.waitUntil(() -> "Reset your password.".equals(dialogMessage()));
        Intent toReset = confirm(otp);
        assertEquals(ResetPassword.class.getName(), toReset.getComponent().getClassName());

        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, toReset).setup().get();
        type(reset, R.id.new_password, "prawn456");
        type(reset, R.id.confirm_password, "prawn465");
        reset.findViewById(R.id.update).performClick();
        // The mismatch is asserted without waiting, because the refusal dialog appears before any
        // server call.
        assertEquals("Enter correct confirm password.", dialogMessage());
        // Dismissed so dialogMessage returns null until the success dialog shows.
        ShadowDialog.getLatestDialog().dismiss();
        type(reset, R.id.confirm_password, "prawn456");
        reset.findViewById(R.id.update).performClick();
        TestServer.waitUntil(() -> "Password Reset Successfully".equals(dialogMessage()));
        assertEquals(Login.class.getName(), confirm(reset).getComponent().getClassName());

        // the old password is refused, the new one works
        Login old = LoginTest.tryLogIn(USER, "shrimp123");
        TestServer.waitUntil(() -> "Enter valid Username and Password".equals(TestServer.snackbar(old)));
        TestServer.logIn(USER, "prawn456");

        // the code is used up: the password cannot be reset again without a new one
        ResetPassword again = Robolectric.buildActivity(ResetPassword.class, toReset).setup().get();
        type(again, R.id.new_password, "prawn789");
        type(again, R.id.confirm_password, "prawn789");
        again.findViewById(R.id.update).performClick();
        TestServer.waitUntil(() -> "Verify the OTP sent to your mobile first.".equals(dialogMessage()));
    }
}
