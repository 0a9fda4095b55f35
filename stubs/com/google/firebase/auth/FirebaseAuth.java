// Stand-in for Firebase Authentication (not served by the registry): signs in with a phone
// credential checked against the codes PhoneAuthProvider has sent, and signs out.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Phone number of the signed-in user, or null. */
    private String currentUserNumber;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Succeeds only when the credential carries the current code of its verification. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String number = PhoneAuthProvider.getInstance()
                .numberFor(credential.verificationId, credential.smsCode);
        if (number == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The verification code is invalid for this verification id."));
        }
        currentUserNumber = number;
        return Tasks.<AuthResult>forResult(new AuthResult() { });
    }

    public void signOut() {
        currentUserNumber = null;
    }
}
