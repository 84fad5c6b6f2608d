// Stand-in for Firebase's OAuthCredential: an OAuth provider's credential, a type only here.
package com.google.firebase.auth;

public class OAuthCredential extends AuthCredential {}
