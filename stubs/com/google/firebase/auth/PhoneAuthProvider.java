// Stand-in for Firebase phone sign-in (not served by the registry). There is no SMS service here:
// a code is "sent" by writing the SMS text to the log, and answers come on the main thread.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    /** One verification: its number, id, current code and when its timeout ends. */
    private static final class Verification {
        final String number;
        final String id;
        String code;
        long expiresAt;

        Verification(String number, String id) {
            this.number = number;
            this.id = id;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** The verification each number's requests answer with. */
    private final Map<String, Verification> byNumber = new HashMap<>();
    private final Map<String, Verification> byId = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /**
     * Sends a code to an E.164 number ("+" and 8 to 15 digits), or fails with
     * FirebaseAuthInvalidCredentialsException. Within the timeout the same number keeps its
     * verification and code; after it, or with a resend token for that number, a new verification
     * with a new id and code starts. Earlier verifications keep their ids and codes.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks,
                                  ForceResendingToken token) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{8,15}")) {
            final FirebaseException error = new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect: " + phoneNumber);
            post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(error);
                }
            });
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Verification current = byNumber.get(phoneNumber);
        Verification resent = token == null ? null : byId.get(token.verificationId);
        if ((resent != null && resent.number.equals(phoneNumber)) || current == null
                || now >= current.expiresAt) {
            current = new Verification(phoneNumber, UUID.randomUUID().toString());
            byNumber.put(phoneNumber, current);
            byId.put(current.id, current);
            sendCode(current, now + unit.toMillis(timeout));
        }
        final String verificationId = current.id;
        post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken(verificationId));
            }
        });
    }

    /** Makes a new code for the verification, "sends" it to the log and restarts its timeout. */
    private void sendCode(Verification verification, long expiresAt) {
        verification.code = String.valueOf(1000000 + random.nextInt(1000000)).substring(1);
        verification.expiresAt = expiresAt;
        Log.i(TAG, "SMS to " + verification.number + ": " + verification.code
                + " is your verification code");
    }

    /** Answers later on the main thread, as the real service does. */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The number verified by this id when code is its current code, else null. */
    String numberFor(String verificationId, String code) {
        Verification verification = verificationId == null ? null : byId.get(verificationId);
        if (verification == null || !verification.code.equals(code)) {
            return null;
        }
        return verification.number;
    }

    /** What the app is told as a verification goes on. */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Names the verification whose code a later request may send again. */
    public static final class ForceResendingToken implements Parcelable {
        final String verificationId;

        ForceResendingToken(String verificationId) {
            this.verificationId = verificationId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(verificationId);
        }

        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel source) {
                return new ForceResendingToken(source.readString());
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };
    }
}
