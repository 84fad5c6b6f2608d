// Stand-in for Firebase's AuthCredential: a provider's credential, passed around as a type only (no member of it is read here).
package com.google.firebase.auth;

public abstract class AuthCredential {}
