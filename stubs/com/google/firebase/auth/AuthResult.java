// Stand-in for Firebase Authentication (not served by the registry): what a successful sign-in
// yields. Nothing in the app reads from it.
package com.google.firebase.auth;

public interface AuthResult {
}
